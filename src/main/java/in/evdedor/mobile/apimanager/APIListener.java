package in.evdedor.mobile.apimanager;

/**
 * Listens for completion and error for asynchronous webservice calls
 */
public interface APIListener
{
	/**
	 * callback method on start of async request
	 */
	public void onStart();
	
	/**
	 * Callback method on successful completion of async request, This method
	 * will return the response received on asynchronous webservice call
	 * 
	 * @param result
	 *            API's response string
	 */
	public void onComplete(String result);
	
	/**
	 * Callback method on abnormal completion of async request, This method will
	 * return the error message occurred during request
	 * 
	 * @param exception
	 *            Error message
	 */
	public void onCompleteWithError(String exception);
}
