/*
 * Stand-in for the flower module's rebate list (com.nd.android.flower.fragment): the flowers of one level
 * that the user received and has not given back yet, from the local flower database; the rows ticked are
 * the people to give flowers back to.
 */
package com.nd.android.flower.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.android.backpacksystem.sdk.bean.SendFlowerData;
import com.nd.android.backpacksystem.sdk.bean.SendFlowerPostData;
import com.nd.android.flower.service.FlowerService;
import com.nd.app.factory.zjyx.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FlowerRebateFragment extends Fragment {

    private static final String ARG_LEVEL = "flower_level";
    private static final String ARG_SELECT_ALL = "select_all";
    private static final long PAGE_LIMIT = 1000;

    private final List<SendFlowerData> records = new ArrayList<>();
    private ListView listView;
    private ArrayAdapter<String> adapter;

    /** The list of the level; with selectAll, every row starts ticked. */
    public static FlowerRebateFragment newInstance(int flowerLevel, boolean selectAll) {
        FlowerRebateFragment fragment = new FlowerRebateFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LEVEL, flowerLevel);
        args.putBoolean(ARG_SELECT_ALL, selectAll);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        listView.setId(R.id.flower_rebate_list);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice,
                new ArrayList<String>());
        listView.setAdapter(adapter);
        load();
        return listView;
    }

    private void load() {
        FlowerService.queryRebateList(0, PAGE_LIMIT, getArguments().getInt(ARG_LEVEL),
                new FlowerService.RebateListCallback() {
                    @Override
                    public void onRebateList(List<SendFlowerData> pList) {
                        records.clear();
                        records.addAll(pList);
                        showRecords();
                    }

                    @Override
                    public void onError(Throwable pThrowable) {
                        records.clear();
                        showRecords();
                    }
                });
    }

    private void showRecords() {
        if (adapter == null || getActivity() == null) {
            return;
        }
        adapter.clear();
        for (SendFlowerData data : records) {
            adapter.add(getString(R.string.flower_rebate_item, data.getFromUid(), data.getMount()));
        }
        listView.clearChoices();
        if (getArguments().getBoolean(ARG_SELECT_ALL)) {
            for (int i = 0; i < records.size(); i++) {
                listView.setItemChecked(i, true);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private List<SendFlowerData> checkedRecords() {
        List<SendFlowerData> checked = new ArrayList<>();
        if (listView == null) {
            return checked;
        }
        SparseBooleanArray positions = listView.getCheckedItemPositions();
        for (int i = 0; i < records.size(); i++) {
            if (positions != null && positions.get(i)) {
                checked.add(records.get(i));
            }
        }
        return checked;
    }

    /** The ticked records' flowers in all, by sender. */
    private Map<String, Integer> amountsBySender(List<SendFlowerData> checked) {
        Map<String, Integer> amounts = new LinkedHashMap<>();
        for (SendFlowerData data : checked) {
            Integer amount = amounts.get(data.getFromUid());
            amounts.put(data.getFromUid(), (amount == null ? 0 : amount) + data.getMount());
        }
        return amounts;
    }

    /** How many people are ticked. */
    public int getPeopleAmount() {
        return amountsBySender(checkedRecords()).size();
    }

    /** The flowers it takes to give each ticked person back as many as they sent. */
    public int getTotalRebateAmount() {
        int total = 0;
        for (SendFlowerData data : checkedRecords()) {
            total += data.getMount();
        }
        return total;
    }

    /**
     * The sends that give the ticked people flowers back: flowerAmount to each of them, or, with 0, as many as
     * each sent (one send for each such number).
     */
    public List<SendFlowerPostData> getRebatePostData(int flowerAmount) {
        List<SendFlowerData> checked = checkedRecords();
        Map<String, Integer> amounts = amountsBySender(checked);
        Map<Integer, SendFlowerPostData> sends = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> entry : amounts.entrySet()) {
            int amount = flowerAmount > 0 ? flowerAmount : entry.getValue();
            SendFlowerPostData postData = sends.get(amount);
            if (postData == null) {
                postData = new SendFlowerPostData();
                postData.setAmount(amount);
                postData.setTargetUids(new ArrayList<Long>());
                postData.setRebateDataIds(new ArrayList<String>());
                sends.put(amount, postData);
            }
            postData.getTargetUids().add(FlowerService.toLongSafe(entry.getKey()));
            for (SendFlowerData data : checked) {
                if (entry.getKey().equals(data.getFromUid())) {
                    postData.getRebateDataIds().add(data.getId());
                }
            }
        }
        return new ArrayList<>(sends.values());
    }

    /** The ticked records were given back: they leave the list. */
    public void onRebateSent() {
        records.removeAll(checkedRecords());
        showRecords();
    }
}
