/*
 * Fills the headline, body and action-button text from a ContentUiModel and fades the action area
 * according to whether the model has a content-action list. It also forwards action-button clicks
 * to an ActionClickHandler. The setters record which variable changed in mDirtyFlags and schedule
 * a rebind. executeBindings then swaps the flags out under the lock and updates only the views
 * tied to the set bits. The click listener and window insets are applied on the pass that follows
 * invalidateAll.
 */
package com.elnevia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elnevia.android.R;
import com.elnevia.android.generated.callback.OnClickListener;
import com.elnevia.android.ui.main.uimodels.ContentActionModel;
import com.elnevia.android.ui.main.uimodels.ContentUiModel;
import com.elnevia.android.ui.main.uimodels.LinksModel;
import com.elnevia.android.ui.map.adapters.BindingAdapterKt;
import com.elnevia.android.ui.richcontent.ActionClickHandler;
import com.elnevia.android.ui.richcontent.AlertProgressLayout;
import com.elnevia.android.ui.richcontent.CrossFadeSwitcher;

import java.util.List;

public class FragmentRichContentBindingImpl extends FragmentRichContentBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The four views without binding tags are found by id and placed in slots 5 to 8; the
        // tagged views take slots 0 to 4 (root, headline, body, action layout, action button).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.closeImageView, 5);
        sViewsWithIds.put(R.id.progressLayout, 6);
        sViewsWithIds.put(R.id.crossFaderView, 7);
        sViewsWithIds.put(R.id.guideline, 8);
    }
    @Nullable
    private final View.OnClickListener mCallback1;

    public FragmentRichContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentRichContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (RelativeLayout) bindings[3]
            , (TextView) bindings[2]
            , (ImageView) bindings[5]
            , (CrossFadeSwitcher) bindings[7]
            , (Guideline) bindings[8]
            , (TextView) bindings[1]
            , (AlertProgressLayout) bindings[6]
            , (ConstraintLayout) bindings[0]
            );
        this.actionButton.setTag(null);
        this.actionLayout.setTag(null);
        this.bodyTextView.setTag(null);
        this.headlineTextView.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Source id 1 comes back as sourceId in _internalCallbackOnClick; the listener is created
        // before invalidateAll so that the first pass can attach it.
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set here, but the model branch tests 0x5 (0x1 | 0x4), so a full
                // invalidation refreshes both the one-time setup and the model text.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 16 routes to setModel and id 2 to setHandler, the same ids the setters pass to
        // notifyPropertyChanged; an object of the wrong type throws ClassCastException, and any
        // other id returns false without storing anything.
        if (16 == variableId) {
            setModel((ContentUiModel) variable);
        }
        else if (2 == variableId) {
            setHandler((ActionClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable ContentUiModel Model) {
        // The assignment happens outside the lock, and bit 0x1, set next, makes the next
        // executeBindings read mModel again.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable ActionClickHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x2 matches neither tested mask (0x4 or 0x5), so a handler change updates no
            // view; the click callback picks up the new handler from mHandler.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean modelLinksContentActionNotNull = false;
        ContentActionModel modelLinksContentAction0 = null;
        List<ContentActionModel> modelLinksContentAction = null;
        ContentUiModel Model = null;
        String modelLinksContentAction0Text = null;
        String modelBody = null;
        String modelHeadline = null;
        LinksModel modelLinks = null;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Because the flags are swapped out under the lock, a setter that runs during this
            // pass leaves a fresh bit for the next rebind.
            mDirtyFlags = 0;
        }
        // mModel is read once so that every view in this pass is filled from the same model.
        Model = mModel;

        if ((dirtyFlags & 0x5L) != 0) {
                if (Model != null) {
                    // read model.body
                    modelBody = Model.getBody();
                    // read model.links
                    modelLinks = Model.getLinks();
                    // read model.headline
                    modelHeadline = Model.getHeadline();
                }

                // read model.links.contentAction
                modelLinksContentAction = (modelLinks != null) ? modelLinks.getContentAction() : null;

                if (modelLinksContentAction != null) {
                    // read model.links.contentAction[0]
                    modelLinksContentAction0 = getFromList(modelLinksContentAction, 0);
                }

                // read model.links.contentAction != null
                modelLinksContentActionNotNull = modelLinksContentAction != null;

                if (modelLinksContentAction0 != null) {
                    // read model.links.contentAction[0].text
                    modelLinksContentAction0Text = modelLinksContentAction0.getText();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // These run only on the pass after invalidateAll, so setModel alone does not reattach
            // the listener or reapply insets.
            this.actionButton.setOnClickListener(mCallback1);
            BindingAdapterKt.applyWindowPaddingInset(this.actionLayout, false, true);
            BindingAdapterKt.applyActivityWindowPaddingInset(this.rootLayout, false, true);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.actionButton, modelLinksContentAction0Text);
            // The fully qualified name separates the richcontent adapter from the imported map
            // BindingAdapterKt used above.
            com.elnevia.android.ui.richcontent.BindingAdapterKt.setAlphaAnim(this.actionLayout, modelLinksContentActionNotNull);
            TextViewBindingAdapter.setText(this.bodyTextView, modelBody);
            TextViewBindingAdapter.setText(this.headlineTextView, modelHeadline);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // model
        ContentUiModel Model = mModel;
        // handler
        ActionClickHandler Handler = mHandler;
        // model.links
        LinksModel ModelLinks = null;
        // model.links.contentAction
        List<ContentActionModel> ModelLinksContentAction = null;
        // model.links.contentAction[0]
        ContentActionModel ModelLinksContentAction0 = null;

        // Both the handler and the model are required, so a click before either is set does
        // nothing.
        if (Handler != null && Model != null) {
            // read model.links
            ModelLinks = Model.getLinks();
            if (ModelLinks != null) {
                // read model.links.contentAction
                ModelLinksContentAction = ModelLinks.getContentAction();
            }
            if (ModelLinksContentAction != null) {
                // read model.links.contentAction[0]
                ModelLinksContentAction0 = getFromList(ModelLinksContentAction, 0);
            }
            if (ModelLinksContentAction0 != null) {
                // Only the first content action's deep link is delivered, matching the text shown
                // on the button; sourceId is not checked because a single callback is registered.
                Handler.onActionClicked(ModelLinksContentAction0.getDeeplinkValue());
            }
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): handler
        flag 2 (0x4L): null
    flag mapping end*/
}
