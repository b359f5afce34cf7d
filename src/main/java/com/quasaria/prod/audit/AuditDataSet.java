package com.quasaria.prod.audit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AuditDataSet implements Serializable {
	
	private List dataList;
	private List headerList;
	
	public AuditDataSet() {
		dataList = new ArrayList();
	}
	
	public void addData(AuditEvent data) {
		dataList.add(data);
	}
	
	public void setHeaders(List headerList) {
		this.headerList = headerList;
	}
	
	public int getSize() {
		return dataList.size();
	}
	
	/**
	 * Returns a reference-unique list
	 */
	public List getHeaders() {
		return new ArrayList(headerList);
	}
	
	public void addDataToBeginningOfSet(AuditEvent data) {
		dataList.add(0,data);
	}
	
	public AuditEvent getData(int rowNum) {
		return (AuditEvent)dataList.get(rowNum);
	}

	public void addAll(AuditDataSet sub) {
		// Takes the passed-in dataset and adds the records in reverse order to the
		// beginning of the current dataset
		int size = sub.getSize();
		for (int x=size-1;x>=0;x--) {
			AuditEvent event = sub.getData(x);
			addDataToBeginningOfSet(event);
		}
	}
	
}
