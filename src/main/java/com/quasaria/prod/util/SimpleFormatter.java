/*
 * Turns each java.util.logging record into text for a handler; format builds the timestamped line,
 * then appends any exception's trace after it.
 */
package com.quasaria.prod.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * One line per record, "yyyy-MM-dd HH:mm:ss.SSS LEVEL logger: message", followed by the stack
 * trace of a thrown exception, if any.
 */
public class SimpleFormatter extends Formatter {

	private static final String LINE_SEPARATOR = System.getProperty("line.separator");

	/**
	 * SimpleDateFormat keeps mutable state, so format is synchronized to let threads share this
	 * one instance.
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

	public synchronized String format(LogRecord record) {
		StringBuffer buf = new StringBuffer();
		buf.append(dateFormat.format(new Date(record.getMillis()))).append(' ')
			.append(record.getLevel().getName()).append(' ')
			.append(record.getLoggerName()).append(": ")
			.append(formatMessage(record)).append(LINE_SEPARATOR);

		if (record.getThrown() != null) {
			StringWriter trace = new StringWriter();
			// The trace is printed through a PrintWriter into the StringWriter so it can be
			// appended as text.
			record.getThrown().printStackTrace(new PrintWriter(trace));
			buf.append(trace.toString());
		}
		return buf.toString();
	}
}
