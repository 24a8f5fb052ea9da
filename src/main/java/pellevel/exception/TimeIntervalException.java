/*
 * Unchecked exception whose message reports a wrongly set time interval.
 */
package pellevel.exception;

/**
 * 时间间隔设置错误
 */

public class TimeIntervalException extends RuntimeException{

	private static final long serialVersionUID = 7974793577684407436L;

	public TimeIntervalException(String msg){
		super(msg);
	}
	
}
