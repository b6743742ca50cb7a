/*
 * Authenticates a user against the server's authenticate endpoint on a background thread, and maps
 * the JSON reply directly onto a User object. The result, or null after any error, goes to the
 * LoginFragment on the UI thread. If the task is cancelled, the fragment is told through
 * cancelLogin instead.
 */
package com.elnevia.android.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnevia.android.fragments.LoginFragment;
import com.elnevia.android.models.User;
import com.elnevia.android.util.AppConstants;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class UserLoginTask extends AsyncTask<String, Void, User> {
	public final static String TAG = UserLoginTask.class.getName();
    LoginFragment fragment;
    
    public UserLoginTask(LoginFragment fragment) {
        this.fragment = fragment;
   }
   @Override
   protected User doInBackground( String... userdetails ) {
	   User response = null;
	   try {

		   HttpClient httpclient = AppConstants.getInstance().creatHttpClient();

		   HttpPost httppost = new HttpPost(AppConstants.secureBaseUrl + "authenticate");
		   httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");
		   httppost.setHeader("Accept", "*/*");

		   List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		   nameValuePairs.add(new BasicNameValuePair("email", userdetails[0]));
		   nameValuePairs.add(new BasicNameValuePair("password", userdetails[1]));
		   nameValuePairs.add(new BasicNameValuePair("key", AppConstants.apiKey));

		   UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
		   httppost.setEntity(urlEncodedFormEntity);

		   HttpResponse resp = httpclient.execute(httppost);
		   HttpEntity resEntity = resp.getEntity();

		   // A reply that Jackson cannot map to User is caught below, so the fragment then gets
		   // null, the same as after a network or SSL failure.
		   if (resEntity != null) {
			   String str = EntityUtils.toString(resEntity);
			   ObjectMapper om = new ObjectMapper();
			   response = om.readValue(str, User.class);
		   }
	   } catch (SSLPeerUnverifiedException sslpue) {
		   Log.e(TAG, "SSL Exception: " + Log.getStackTraceString(sslpue));
	   } catch (Exception e) {
		   Log.w(TAG, "API Exception: " + Log.getStackTraceString(e));
	   }
	   return response;
   }

   /**
    * Called only when the task was not cancelled. A null response means the login failed at the
    * transport or parsing stage.
    */
   protected void onPostExecute(User response) {
      super.onPostExecute(response);
      if (this.fragment != null) 
    	  this.fragment.handleLoginResponse(response);           
   }

   @Override 
   protected void onCancelled( )
   {
       if (this.fragment != null)
    	   this.fragment.cancelLogin();           
   }
}
