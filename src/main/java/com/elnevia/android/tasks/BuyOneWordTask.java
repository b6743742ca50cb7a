/*
 * Posts a purchase or renewal of a word to the purchase endpoint in the background and hands the
 * parsed reply to the screen that started it. doInBackground builds a form from ten positional
 * string parameters and parses the JSON body into a BuyResponse. onPostExecute then runs on the UI
 * thread and passes that result, which is null after any failure, to handleBuy on the fragment
 * given to the constructor.
 */
package com.elnevia.android.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnevia.android.fragments.BasketFragment;
import com.elnevia.android.fragments.RenewFragment;
import com.elnevia.android.models.BuyResponse;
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

/**
 * AsyncTask for buying a One Word
 */
public class BuyOneWordTask extends AsyncTask<String, Void, BuyResponse> {

	public static final String TAG = BuyOneWordTask.class.getName();
	
	/**
	 * Each constructor sets exactly one of these two fields and leaves the other null, which
	 * selects the callback in onPostExecute.
	 */
	BasketFragment basketfragment;
	RenewFragment renewFragment;
	
	public BuyOneWordTask(BasketFragment basketFragment) {
		this.basketfragment = basketFragment;
		this.renewFragment = null;
	}
	
	public BuyOneWordTask(RenewFragment renewFragment) {
		this.basketfragment = null;
		this.renewFragment = renewFragment;
	}

	@Override
	protected BuyResponse doInBackground(String... params) {
		BuyResponse updateOneWordResponse = null;
		try {
			HttpClient httpClient = AppConstants.getInstance().creatHttpClient();
            HttpPost httpPost = new HttpPost(AppConstants.secureBaseUrl+"purchase");
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
    		httpPost.setHeader("Accept", "*/*");

    		// Expected order: 0 email, 1 password, 2 gateway, 3 action, 4 word, 5 latitude, 6
    		// longitude, 7 duration, 8 receipt, 9 signature. Fewer than ten entries throws, which
    		// the general catch turns into a null result.
    		String gateway = params[2];
    		String action = params[3];
    		String oneword = params[4];
    		// Adds the leading asterisk when absent, so cat becomes *cat and *cat is sent
    		// unchanged; an empty word fails on charAt and yields null.
    		if (oneword!=null && oneword.charAt(0)!='*') {
    			oneword = "*"+oneword;
    		}
    		
    		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("key", AppConstants.apiKey));
            nameValuePairs.add(new BasicNameValuePair("email", params[0]));
            nameValuePairs.add(new BasicNameValuePair("password", params[1]));
            nameValuePairs.add(new BasicNameValuePair("gateway", gateway));
            nameValuePairs.add(new BasicNameValuePair("action", action));
            nameValuePairs.add(new BasicNameValuePair("oneword", oneword));
            
            String lat = params[5];
    		String lng = params[6];
    		String duration = params[7];
    		String receipt = params[8];
    		String signature = params[9];
    		
    		// Coordinates are sent only for a buy action and only when non-empty; the other
    		// optional fields are likewise left out of the form when null or empty.
    		if (action!=null && action.equals("buy")) {
	    		if (lat!=null && !lat.equals("")) {
	    			nameValuePairs.add(new BasicNameValuePair("lat", lat));
	    		}
	    		if (lng!=null && !lng.equals("")) {
	    			nameValuePairs.add(new BasicNameValuePair("lng", lng));
	    		}
    		}
    		if (duration!=null && !duration.equals("")) {
    			nameValuePairs.add(new BasicNameValuePair("duration", duration));
    		}
    		if (receipt!=null && !receipt.equals("")) {
    			nameValuePairs.add(new BasicNameValuePair("receipt", receipt));
    		}
    		// A signature is added only for that one gateway value and only when non-empty.
    		if (gateway!=null && gateway.equals("google") && signature!=null && !signature.equals("")) {
        		nameValuePairs.add(new BasicNameValuePair("signature", signature));
        	}
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity resEntity = response.getEntity();
            if (resEntity != null) {
                String responseString = EntityUtils.toString(resEntity);

                ObjectMapper mapper = new ObjectMapper();
                updateOneWordResponse = mapper.readValue(responseString, BuyResponse.class);
            }
		}
		catch (SSLPeerUnverifiedException sslpue) {
			Log.e(TAG, "SSL Exception: "+Log.getStackTraceString(sslpue));
		}
		catch (Exception e) {
			Log.d(TAG, "API Exception: "+Log.getStackTraceString(e));	
		}
		return updateOneWordResponse;
	}

	@Override
	protected void onPostExecute(BuyResponse buyResponse) {
		super.onPostExecute(buyResponse);
		if (this.basketfragment!=null) {
			this.basketfragment.handleBuy(buyResponse);
		}
		if (this.renewFragment!=null) {
			this.renewFragment.handleBuy(buyResponse);
		}
	}

}
