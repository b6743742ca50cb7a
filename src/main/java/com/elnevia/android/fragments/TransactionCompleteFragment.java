/*
 * Shows the fixed fragment_transaction_complete layout, inflated without attaching to the
 * container because the fragment manager adds it.
 */
package com.elnevia.android.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnevia.android.R;

public class TransactionCompleteFragment extends Fragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_transaction_complete, container, false);
	}

}
