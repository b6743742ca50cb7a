/*
 * Shows the list of data options and passes user actions to the view model. Row taps come from the
 * adapter, the restart callback comes from the layout, and both are forwarded unchanged. The view
 * model is built through its factory with the application, an activity starter and a persister.
 * Each list its LiveData emits is pushed into the adapter.
 */
package com.elnevia.sharingsettings.dataselector

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.elnevia.sdkwrapper.W3wDataPersister
import com.elnevia.sharingsettings.R
import com.elnevia.sharingsettings.databinding.ActivityDataSelectorBinding
import com.elnevia.sharingsettings.util.ActivityStarterImpl
import com.fenrera.resources.base.BaseActivity

class W3wDataSelectorActivity : BaseActivity(), W3wDataSelectedListener, W3wDataSelectorCallbacks {

    private lateinit var viewModel: W3wDataSelectorViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityDataSelectorBinding>(
            this,
            R.layout.activity_data_selector
        )

        val adapter = W3wDataAdapter(this)

        binding.callback = this
        binding.w3wDataList.adapter = adapter
        val viewModelFactory =
            W3wDataSelectorViewModelFactory(this.application, ActivityStarterImpl(this), W3wDataPersister(this))
        viewModel = viewModelFactory.create(W3wDataSelectorViewModel::class.java)

        viewModel.liveData.observe(this) {
            // A null value is shown as an empty list.
            adapter.refreshItems(it ?: listOf())
        }
    }

    override fun onW3wDataSelected(index: Int) {
        viewModel.selectItem(index)
    }

    override fun restartApp() {
        viewModel.restartApp()
    }
}
