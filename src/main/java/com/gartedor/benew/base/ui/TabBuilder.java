/*
 * Plain holder for one tab: host activity, tag, fragment class, title resource, arguments and a
 * URL, all set by the constructor except fragment, which stays null until assigned from outside.
 */
package com.gartedor.benew.base.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class TabBuilder {
    public  Fragment fragment;
    public  Bundle args;
    public  final FragmentActivity activity;
    public  String tag;
    public  final Class<?> clss;

    public  int titleRes;

    public String url;

    public TabBuilder(FragmentActivity _activity, String _tag, Class<?> _class, int _titleRes, Bundle _args, String _url){
        activity = _activity;
        tag = _tag;
        titleRes = _titleRes;
        clss = _class;
        args = _args;
        url=_url;
    }
}
