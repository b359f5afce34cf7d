package com.quasaria.prod.ncp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One quick access button action as an ordered list of entries. The getter returns the live list,
 * and getDataAt throws for an out-of-range index.
 */
public class VLNCPFullQuickSetData implements Serializable {

	ArrayList quickSetDataList;
	public VLNCPFullQuickSetData(){
		quickSetDataList = new ArrayList();
	}
	
	public VLNCPFullQuickSetData(VLNCPQuickSetData firstData){
		quickSetDataList = new ArrayList();
		quickSetDataList.add(firstData);
	}
	
	//Retrieves the full quick set data
	public ArrayList getQuickSetDataList(){
		return quickSetDataList;
	}
	
	//Retrieves quickset data at index i in the List
	public VLNCPQuickSetData getDataAt(int i){
		return (VLNCPQuickSetData)quickSetDataList.get(i);
	}
	
	//Adds a new data set to the quick set data
	public void addData(VLNCPQuickSetData inputData){
		quickSetDataList.add(inputData);
	}
}
