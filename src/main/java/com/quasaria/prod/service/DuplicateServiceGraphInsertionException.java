/*
 * Checked exception for putting the same element into a parent twice; its text is kept in its own
 * field rather than in the superclass.
 */
package com.quasaria.prod.service;

/**
	 * Class DuplicateServiceGraphInsertionException. see Exception message (below).
	 */
	public
	class DuplicateServiceGraphInsertionException extends Exception {

		private String msg = "Attempted to insert more than one of the SAME element into a parent.";

		public DuplicateServiceGraphInsertionException(String msg) {
			// The superclass gets no message, so getMessage returns null and the text is read only
			// through toString.
			super();
			this.msg = msg;
		}
		
		public String toString() {
			// Returns the text alone, without the class name.
			return msg;
		}

	}
