/*
 * Collects a feedback text and a contact and sends them through the presenter. Two listeners watch
 * the input. A TextWatcher keeps the "n/500" counter in step with the feedback length. A
 * combineLatest over both fields enables the submit button only while both are non-empty. On
 * success the page shows a toast and closes shortly after; on failure it shows the error message
 * and stays open.
 */
package com.garrolin.appuser.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.garrolin.appuser.R;
import com.garrolin.appuser.R2;
import com.garrolin.appuser.ui.contract.SuggestContract;
import com.garrolin.appuser.ui.presenter.SuggestPresenter;
import com.garrolin.libbase.base.activity.BasePresenterActivity;
import com.garrolin.libbase.widget.LimitEditText;

import io.reactivex.rxjava3.core.Observable;

/**
 * @Description: 意见反馈
 */
@Route(path = "/user/suggest")
public class UserSuggestActivity extends BasePresenterActivity<SuggestPresenter> implements SuggestContract.IView {

    @BindView(R2.id.et_suggest)
    EditText etSuggest;
    @BindView(R2.id.et_contact)
    LimitEditText etContact;

    @BindView(R2.id.tv_count)
    TextView tvCount;
    @BindView(R2.id.tv_submit)
    TextView tvSubmit;

    @Override
    protected void initListeners() {
        super.initListeners();
        etSuggest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts the UTF-16 chars of the whole text; for example, 12 characters show
                // "12/500".
                tvCount.setText(editable.toString().length() + "/500");
            }
        });
        // combineLatest emits only after both streams have emitted. RxTextView.textChanges emits
        // the current text on subscribe, so the button state is set at once, disabled while both
        // fields start empty.
        Observable.combineLatest(RxTextView.textChanges(etSuggest), RxTextView.textChanges(etContact), UserSuggestActivity::isInputFilled)
                .subscribe(this::onFormValidChanged);
    }

    @Override
    public void onSuggestError(Throwable throwable) {
        ToastUtils.showShort(throwable.getMessage());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_suggest;
    }

    @Override
    protected void initViews() {
        KeyboardUtils.showSoftInput(etSuggest);
    }

    @OnClick(R2.id.tv_submit)
    public void onClick() {
        // Both fields are checked again before submitting; if either is empty, the tap does
        // nothing.
        if (!TextUtils.isEmpty(etSuggest.getEditableText().toString()) && !TextUtils.isEmpty(etContact.getEditableText().toString())) {
            getPresenter().submitSuggestion(etSuggest.getEditableText().toString(), etContact.getEditableText().toString());
        }
    }

    private static Boolean isInputFilled(CharSequence suggest, CharSequence contact) throws Throwable {
        return !TextUtils.isEmpty(suggest) && !TextUtils.isEmpty(contact);
    }

    private void onFormValidChanged(Boolean valid) throws Throwable {
        setSubmitEnabled(valid);
    }

    private void setSubmitEnabled(boolean enabled) {
        tvSubmit.setEnabled(enabled);
        // A disabled button stays visible at 70% opacity.
        tvSubmit.setAlpha(enabled ? 1.0f : 0.7f);
    }

    private void exitPage() {
        finish();
    }

    @Override
    public void onSuggest() {
        ToastUtils.showShort("感谢您的反馈");
        // Closes the page 250 ms after the toast, by posting the exit to the edit text's handler.
        etSuggest.postDelayed(this::exitPage, 250L);
    }
}
