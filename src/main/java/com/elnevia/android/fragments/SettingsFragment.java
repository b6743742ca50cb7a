/*
 * Shows the available languages as a single-choice list and stores the code of the chosen language
 * in AppPreferences. setup displays the list already held by LanguagesList at once and starts
 * GetLanguagesTask; handleLanguages saves the fetched list and redraws it. mLanguageOtions is
 * built in the same order as LanguagesList, so a list position indexes both.
 */
package com.elnevia.android.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elnevia.android.R;
import com.elnevia.android.models.Language;
import com.elnevia.android.models.LanguagesResponse;
import com.elnevia.android.tasks.GetLanguagesTask;
import com.elnevia.android.util.AppPreferences;
import com.elnevia.android.util.LanguagesList;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * This Fragment holds the settings view, allowing the user to manage their preferences.
 */
@EFragment(R.layout.fragment_settings)
public class SettingsFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Preferences manager
     */
    private AppPreferences preferences;

    /**
     * View options for ListView
     */
    private String[] mLanguageOtions;

    private LanguagesList mLanguagesList;

    @ViewById(R.id.language_settings)
    ListView languageOptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so that it is ready before setup and handleLanguages use it.
        mLanguagesList = new LanguagesList(getActivity());
    }

    @AfterViews
    void setup() {
        preferences = new AppPreferences(getActivity().getApplicationContext());
        // The fetch runs in the background, while refreshLanguages below shows the current list
        // straight away.
        new GetLanguagesTask(SettingsFragment.this).execute();
        languageOptions.setOnItemClickListener(this);
        refreshLanguages();
    }

    public void handleLanguages(LanguagesResponse response) {
        mLanguagesList.saveLanguages(response.getLanguages());
        refreshLanguages();
    }

    private void refreshLanguages() {
        List<Language> languages = mLanguagesList.getLanguages();
        mLanguageOtions = new String[languages.size()];
        // Defaults to the first row when no code matches the stored preference; for example a
        // stored code that matches the third language gives 2, and if several match, the last one
        // wins.
        int selectedChoice = 0;
        for (int i = 0; i < mLanguageOtions.length; i++) {
            mLanguageOtions[i] = languages.get(i).getName();
            if (languages.get(i).getCode().equals(preferences.getLocationLanguage())) {
                selectedChoice = i;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.list_item_language, R.id.text, mLanguageOtions);
        languageOptions.setAdapter(adapter);
        languageOptions.setSelection(selectedChoice);
        languageOptions.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Exactly one row is checked, the one that matches the stored language.
        for (int i = 0; i < mLanguageOtions.length; i++) {
            languageOptions.setItemChecked(i, i == selectedChoice);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < mLanguageOtions.length; i++) {
            languageOptions.setItemChecked(i, i == position);
        }
        // The position indexes getLanguages again, which relies on it returning the same order
        // that was used to build the adapter.
        preferences.setLocationLanguage(mLanguagesList.getLanguages().get(position).getCode());
    }
}
