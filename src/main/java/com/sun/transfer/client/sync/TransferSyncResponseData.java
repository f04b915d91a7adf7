/*
 * Mutable holder for one request outcome. status is 0 on success, the HTTP code on a non-200
 * reply, or -1 on failure, and result holds the decoded body.
 */
package com.sun.transfer.client.sync;

public class TransferSyncResponseData {
	private long status;
	private String result;
	
	public long getStatus() {
		return status;
	}
	public void setStatus(long status) {
		this.status = status;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	@Override
	public String toString() {
		return "TransferSyncResponseData [status=" + status + ", result=" + result + "]";
	}
	
	
}
