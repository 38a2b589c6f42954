/*
 * Worker roles (default 1, foreman 2, worker 3), with Chinese descriptions. A static map resolves
 * a code to its role.
 */
package com.pridezo.platformemp.enums;

import java.util.HashMap;
import java.util.Map;

public enum WorkerType {
	
	DEFAULT(1,"默认"),
	FOREMAN(2,"工长"),
	WORKER(3,"工人");
	    private Integer code;

	    private String desc;

	    
	    /**
	     * Built once in the static block from values(); each distinct code holds one constant.
	     */
	    static Map<Integer,WorkerType> operationTypeMap = new HashMap<Integer,WorkerType>();

	    static {
	    	WorkerType[] toArray = WorkerType.values();
	        for (WorkerType operation : toArray) {

	        	operationTypeMap.put(operation.code(), operation);
	        }
	    }


	    WorkerType(Integer code, String desc) {
	        this.code = code;
	        this.desc = desc;
	    }

	    public Integer code() {
	        return code;
	    }

	    public String getDesc() {
	        return desc;
	    }

	    public void setDesc(String desc) {
	        this.desc = desc;
	    }
	    
	    /**
	     * Only 1, 2 and 3 resolve; any other code, or null, returns null.
	     */
	    public static WorkerType parseOrderState(Integer code){
	        return operationTypeMap.get(code);
	    }

}
