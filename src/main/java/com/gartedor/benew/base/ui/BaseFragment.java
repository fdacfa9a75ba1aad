/*
 * Base fragment that inflates the layout a subclass names, binds it with ButterKnife and calls
 * initView, then provides shared helpers: a lazily created progress dialog, a header whose back
 * button finishes the host activity, error view lookup and a refresh cycle. Refresh posts a
 * RefreshRunnable that passes itself to startRefresh, and pause and destroy call
 * stopRefresh(true).
 */
package com.gartedor.benew.base.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.gartedor.benew.Login.AcountUtil;
import com.gartedor.benew.R;
import com.gartedor.benew.base.ui.widget.HeaderView;
import com.gartedor.benew.base.ui.widget.ProgressDialogInterface;
import com.gartedor.benew.base.ui.widget.ProgressDialogUtils;
import com.gartedor.benew.locallog.LogManager;

public abstract class BaseFragment extends AbsBaseFragment {
    protected Activity baseActivity;
    protected Handler mHandler;
    private ProgressDialogInterface progressDialogUtils;
    protected HeaderView headerView;
    protected View errorView = null;
    protected View errorBar = null;
    protected RefreshRunnable refreshRunnable;

    protected abstract int getReslayout();
    protected abstract void startRefresh(Runnable runnable);
    protected abstract void stopRefresh(Boolean isCallBack);
    protected abstract void dealWithHeader(View view, int option);

    protected abstract void initView(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=null;
        int resLayoutId=getReslayout();
        // A layout id of 0 yields a null view and skips both binding and initView, so subclasses
        // without a layout get no callback here.
        if(resLayoutId!=0) {
            view=inflater.inflate(resLayoutId,container,false);
            // Binding comes before initView so fields injected by ButterKnife are already set when
            // initView reads them.
            ButterKnife.bind(this,view);
            initView(view);
        }
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for initHeaderView and the back action; onAttach runs before onCreateView, so
        // initView may already use it.
        baseActivity=activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void showProgressDialog() {
        // Created on first use with the activity current at that moment; later calls reuse the
        // same helper and its activity.
        if(progressDialogUtils==null)
            progressDialogUtils=new ProgressDialogUtils(getActivity());
        progressDialogUtils.showProgressDialog();

    }

    @Override
    public void showProgressDialog(boolean isActivityBack) {
        if(progressDialogUtils==null)
            progressDialogUtils=new ProgressDialogUtils(getActivity());
        progressDialogUtils.showProgressDialog(isActivityBack);

    }

    public void dismissProgressDialog() {
        if(progressDialogUtils!=null)
        progressDialogUtils.dismissProgressDialog();
    }

    @Override
    public void removeProgressDialog() {
        if(progressDialogUtils!=null)
        progressDialogUtils.removeProgressDialog();
    }

    public void initHeaderView(View view){
        headerView= (HeaderView) view.findViewById(R.id.benew_base_fragment_headerview);
        // one specific account sees the log watermark in the header
        if (AcountUtil.getInstance().getMobile(baseActivity).equals("13800000000")) {
            headerView.setText(LogManager.getInstance().wm);
        }
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickListener() {
            @Override
            public void OnHeaderClick(View v, int option) {
                // Back is handled here by finishing the host activity; every other option goes to
                // the subclass through dealWithHeader.
                if(option== HeaderView.HEADER_BACK){
                    if(baseActivity!=null)baseActivity.finish();
                }else{
                    dealWithHeader(v,option);
                }
            }
        });
    }

    public void initErrorView(View view){
        // The casts need these ids to be a RelativeLayout and a LinearLayout; a null lookup simply
        // leaves the field null.
        errorView=(RelativeLayout) view.findViewById(R.id.benew_base_error_layout);
        errorBar=(LinearLayout) view.findViewById(R.id.benew_base_error_bar_layout);
    }

    final public class RefreshRunnable implements Runnable{

            @Override
            public void run() {
                startRefresh(this);
            }

    }

    public void refresh() {
        // Does nothing until a subclass assigns mHandler, and it posts refreshRunnable, which only
        // subclasses set. The current cycle is stopped with false first, unlike the true used on
        // pause and destroy.
        if (mHandler != null) {
            stopRefresh(false);
            mHandler.post(refreshRunnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopRefresh(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopRefresh(true) also ran in onPause, so implementations see it twice on teardown and
        // must tolerate repeat calls.
        stopRefresh(true);
    }

}
