/*
 * Drives the recharge screen: each public method asks the model for one piece of data (upgrade
 * info, the account, the charge list or a new order), binds the stream to the view's lifecycle and
 * hands the non-null parts of the response to a matching view callback. The account is also
 * written to UserManager before the view sees it. Failures go to view error callbacks, except for
 * upgrade info, whose errors are dropped.
 */
package com.garrolin.appuser.ui.presenter;

import app.user.model.ChargeModel;
import com.garrolin.appuser.server.entity.result.UpGradeResult;
import com.garrolin.appuser.ui.contract.ChargeContract;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libservice.helper.manager.UserManager;
import com.garrolin.libservice.server.entity.pay.ChargeResult;
import com.garrolin.libservice.server.entity.user.result.AccountResult;
import com.garrolin.libservice.server.entity.user.result.PaymentResult;

import io.reactivex.rxjava3.functions.Consumer;

public class ChargePresenter extends BasePresenter<ChargeContract.IView, ChargeContract.IModel> {
    public ChargePresenter(ChargeContract.IView rootView) {
        // The one-argument constructor builds a ChargeModel; the two-argument one lets a different
        // IModel be supplied.
        this(rootView, new ChargeModel());
    }

    public ChargePresenter(ChargeContract.IView rootView, ChargeContract.IModel iModel) {
        super(rootView, iModel);
    }

    public void loadUpGradeInfo(){
        getModel().upGradeInfo()
                .compose(bindToLifecycle())
                .subscribe(new Consumer<UpGradeResult>() {
                    @Override
                    public void accept(UpGradeResult result) throws Throwable {
                        // Nothing reaches the view when the result or its VIP user is null, and
                        // errors go to ignoreUpGradeError, so the view gets no call at all on
                        // failure.
                        if(result!=null&&result.getVipUser()!=null){
                            getView().onNextGrade(result.getVipUser());
                        }
                    }
                },error->ignoreUpGradeError(error));
    }

    public void loadUserAccount() {
        getModel().getUserAccount()
                .compose(bindToLifecycle())
                .subscribe(result -> handleAccountResult(result),
                        error -> onUserAccountError(error));
    }

    private void handleAccountResult(AccountResult result) throws Throwable {
        if(result!=null&&result.getAccountInfo()!=null){
            // The account is stored in UserManager before the view is notified, so the stored
            // account is already updated when onAccountResult runs.
            UserManager.getInstance().saveUserAccount(result.getAccountInfo());
            getView().onAccountResult(result.getAccountInfo());
        }
    }

    private void onUserAccountError(Throwable error) throws Throwable {
        // The Throwable is not passed on; the view only learns that the account load failed.
        getView().onAccountError();
    }

    public void loadChargeList() {
        getModel().getChargeList()
                .compose(bindToLifecycle())
                .subscribe(new Consumer<ChargeResult>() {
                    @Override
                    public void accept(ChargeResult result) throws Throwable {
                        // A null result or null gear list is skipped without any call, so the view
                        // gets neither onList nor onListError.
                        if (result != null && result.getGearInfoList() != null) {
                            getView().onList(result.getGearInfoList());
                        }
                    }
                }, error -> onChargeListError(error));
    }

    public void createOrder(String gearId,String viewType,String relationId, boolean isVip){
        // The pay way code sent to the model is chosen only by isVip: true gives "3001" and false
        // gives "4001".
        String payWay=isVip?"3001":"4001";
        getModel().createOrder(gearId,viewType,relationId, payWay)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<PaymentResult>() {
                    @Override
                    public void accept(PaymentResult result) throws Throwable {
                        if(result!=null&&result.getRechargeVo()!=null){
                            // isVip is passed back with the order so the view gets the same flag
                            // that chose the pay way.
                            getView().onCreate(result.getRechargeVo(),isVip);
                        }
                    }
                },error->onCreateOrderError(error));
    }

    private void onChargeListError(Throwable error) throws Throwable {
        getView().onListError(error);
    }

    private void onCreateOrderError(Throwable error) throws Throwable {
        getView().onCreateError(error);
    }

    private static void ignoreUpGradeError(Throwable error) throws Throwable {
        // do nothing
    }


}
