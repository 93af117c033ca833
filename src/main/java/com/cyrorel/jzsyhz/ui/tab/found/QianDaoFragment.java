/*
 * One month page of a sign-in calendar. newInstance packs the month and the signed-in dates into
 * the argument bundle; onCreateView reads them back and builds a seven-column grid RecyclerView in
 * code, with no layout file.
 */
package com.cyrorel.jzsyhz.ui.tab.found;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrorel.jzsyhz.adapter.found.QianDaoRecyclerAdapter;
import com.cyrorel.jzsyhz.entity.CalendarMonthEntity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 签到日历的一个月
 */
public class QianDaoFragment extends Fragment {

    public static QianDaoFragment newInstance(CalendarMonthEntity month, List<Date> signDateList) {
        QianDaoFragment f = new QianDaoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("month", month);
        // The cast requires the list passed in to be Serializable, for example an ArrayList; any
        // other list throws ClassCastException here.
        bundle.putSerializable("signDateList", (Serializable) signDateList);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Reading from arguments rather than fields lets a fragment recreated by the framework get the
     * same month and dates back.
     */
    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getActivity());
        // Seven columns, one per weekday.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 7));
        recyclerView.setAdapter(new QianDaoRecyclerAdapter(getActivity(), (CalendarMonthEntity) getArguments().getSerializable("month"),
                (List<Date>) getArguments().getSerializable("signDateList"), new QianDaoRecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        }));
        return recyclerView;
    }
}
