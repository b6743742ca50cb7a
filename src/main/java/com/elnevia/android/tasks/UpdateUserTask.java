/*
 * Updates the signed-in user's account details through the server's update-user endpoint on a
 * background thread, and returns the parsed UpdateUserResponse to the fragment that started it.
 * doInBackground takes the current credentials and up to six new values by position, and sends
 * only the values that are non-blank. A failure of any kind yields a null response, which the
 * fragment still receives in onPostExecute.
 */
package com.elnevia.android.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnevia.android.fragments.ChangePasswordFragment;
import com.elnevia.android.fragments.EditAccountDetailsFragment;
import com.elnevia.android.models.UpdateUserResponse;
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

public class UpdateUserTask extends AsyncTask<String, Void, UpdateUserResponse> {
	public final static String TAG = UpdateUserTask.class.getName();
	
	/**
	 * Each constructor sets one of these fields and nulls the other, so a task answers only its
	 * creator.
	 */
	EditAccountDetailsFragment edFragment;
	ChangePasswordFragment cpFragment;
	
	public UpdateUserTask(EditAccountDetailsFragment fragment) {
		this.edFragment = fragment;
		this.cpFragment = null;
	}
	public UpdateUserTask(ChangePasswordFragment fragment) {
		this.cpFragment = fragment;
		this.edFragment = null;
	}
	
	@Override
	protected UpdateUserResponse doInBackground(String... params) {
		UpdateUserResponse response = null;
		try {
			
			HttpClient httpclient = AppConstants.getInstance().creatHttpClient();
			
		    HttpPost httppost = new HttpPost(AppConstants.secureBaseUrl+"update-user");
		    httppost.setHeader("Content-Type","application/x-www-form-urlencoded");
		 	httppost.setHeader("Accept", "*/*"); 

		    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("key", AppConstants.apiKey));

            nameValuePairs.add(new BasicNameValuePair("email", params[0]));
            nameValuePairs.add(new BasicNameValuePair("password", params[1]));
            
            String newFirstName = params[2];
            String newLastName = params[3];
            String newPassword = params[4];
            String newPhoneArea = params[5];
            String newPhone = params[6];
            String newCountry = params[7];
            
            // Blank or null values are left out of the form, so sending "" for a field leaves it
            // unchanged rather than clearing it.
            if (newFirstName != null && ! newFirstName.equals("") ) {
            	nameValuePairs.add(new BasicNameValuePair("new-firstname", newFirstName));
            }
            if (newLastName != null && ! newLastName.equals("") ) {
            	nameValuePairs.add(new BasicNameValuePair("new-lastname", newLastName));
            }
            if (newPassword != null && ! newPassword.equals("") ) {
            	nameValuePairs.add(new BasicNameValuePair("new-password", newPassword));
            }
            if (newPhoneArea != null && ! newPhoneArea.equals("") ) {
            	nameValuePairs.add(new BasicNameValuePair("new-phonearea", newPhoneArea));
            }
            if (newPhone != null && ! newPhone.equals("") ) {
            	nameValuePairs.add(new BasicNameValuePair("new-phone", newPhone));
            }
            if (newCountry != null && ! newCountry.equals("") ) {
            	nameValuePairs.add(new BasicNameValuePair("new-country", newCountry));
            }
						
			UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");

		    httppost.setEntity(urlEncodedFormEntity);
		    HttpResponse resp = httpclient.execute(httppost);
		    HttpEntity resEntity = resp.getEntity();

		    // A missing body or JSON that cannot be mapped leaves the response null, and that null
		    // is what the fragment receives.
		    if (resEntity != null  ) {    
		    	String str= EntityUtils.toString(resEntity);
		    	
		    	ObjectMapper om = new ObjectMapper();
		    	response = om.readValue(str,UpdateUserResponse.class);
		    }
		    
		}catch(SSLPeerUnverifiedException sslpue)
	    {
	    	Log.e(TAG,"SSL Exception: " + Log.getStackTraceString (sslpue));
	    } catch(Exception e) {
	    	Log.w(TAG,"API Exception: " + Log.getStackTraceString (e));
	    	
	    }
		return response;
	}
	
	/**
	 * Runs on the UI thread. The edit-details fragment is checked first, although the constructors
	 * never set both fields.
	 */
	protected void onPostExecute(UpdateUserResponse response) {
        super.onPostExecute(response);
        if (this.edFragment != null) {
        	this.edFragment.handleUpdate(response);
        } else if (this.cpFragment != null) {
        	this.cpFragment.handleUpdate(response);
        }
    }


}
