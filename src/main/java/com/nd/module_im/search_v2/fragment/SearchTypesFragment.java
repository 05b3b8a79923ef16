/*
 * Shows grouped search suggestions for query strings that the host activity streams in, one card
 * per section with at most three results and a "more" link. Queries are sampled every 500 ms. On
 * the main thread each query clears the list and shows the progress bar. Non-empty queries are
 * then searched across five sections on the network scheduler, and results return to the main
 * thread and are appended to the adapter section by section. The host must be attached before
 * onViewCreated subscribes, because the pipeline and the touch listener both call it. The last
 * non-empty query is kept so the "more" link can open a full search for it.
 */
package com.nd.module_im.search_v2.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.search_v2.activity.SearchActivity;
import com.nd.module_im.search_v2.matcher.PersonMatcher;
import com.nd.module_im.search_v2.model.SearchResult;
import com.nd.module_im.search_v2.provider.SearchProvider;
import com.nd.module_im.search_v2.section.ContactSection;
import com.nd.module_im.search_v2.section.SearchSection2;
import com.nd.module_im.search_v2.section.SectionFactory;
import com.nd.module_im.search_v2.section.UsuallySection;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class SearchTypesFragment extends Fragment {
    /**
     * Set in onAttach by casting the activity, so the activity must implement SearchHost. Read by
     * subscribeQuery and by the touch listener.
     */
    private SearchHost host;

    private SectionAdapter adapter;
    private RecyclerView resultList;
    private ProgressBar progressBar;
    private TextView emptyView;
    private FrameLayout suggestionLayout;

    /**
     * Written on the main thread only for non-empty queries, so an empty query leaves the previous
     * keyword for the "more" link.
     */
    private String keyword;

    /**
     * Hides the keyboard once a drag moves more than 50 px from the touch-down point. For example,
     * a touch down at y=100 and a move to y=160 gives a difference of 60, which triggers it. lastY
     * changes only on ACTION_DOWN, so every later move past the threshold triggers again.
     * Returning false lets the RecyclerView still handle the scroll.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        private float lastY;
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Hide the soft keyboard once the list is scrolled far enough
                    if (Math.abs(event.getY() - lastY) > 50) {
                        FragmentActivity activity = getActivity();
                        View v1 = activity.getCurrentFocus();
                        // With no focused view there is no window token to hide, so neither the
                        // keyboard call nor clearSearch runs.
                        if (v1 == null) {
                            break;
                        }

                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v1.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        host.clearSearch();
                    }
                    break;
            }
            return false;
        }
    };


    public SearchTypesFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A ClassCastException here means the hosting activity does not implement SearchHost.
        this.host = (SearchHost) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wrapping the context applies the module theme to the layout, whatever the activity's own
        // theme is. The root is kept so the query pipeline can make it visible.
        suggestionLayout = (FrameLayout) LayoutInflater.from(new ContextThemeWrapper(inflater.getContext(), R.style.im_chat_IMModuleTheme))
                .inflate(R.layout.im_chat_search_suggestion_v2, container, false);
        return suggestionLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressBar = (ProgressBar) view.findViewById(R.id.pb);

        resultList = (RecyclerView) view.findViewById(R.id.rvSearchResult);
        emptyView = (TextView) view.findViewById(R.id.tvEmpty);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Views are recycled when the list is detached, which runs onViewRecycled and releases
        // pending title subscriptions.
        layoutManager.setRecycleChildrenOnDetach(true);
        resultList.setLayoutManager(layoutManager);
        // The root stays hidden until the first non-empty query sets it visible. Later empty
        // queries do not hide it again.
        view.setVisibility(View.GONE);
        adapter = new SectionAdapter();
        resultList.setAdapter(adapter);
        resultList.setOnTouchListener(touchListener);
        // Must run after the adapter, progress bar and empty view exist, because the pipeline
        // touches all of them.
        subscribeQuery();
    }

    /**
     * sample emits at most the latest query per 500 ms window. For example, "a", "ab" and "abc"
     * typed within one window produce a single search for "abc". switchMap unsubscribes the
     * previous query's search as soon as a newer query arrives, so stale sections are not
     * appended.
     */
    private void subscribeQuery() {
        host.getQueryObservable()
                .sample(500, TimeUnit.MILLISECONDS)
                .switchMap(new Func1<String, Observable<SectionResult>>() {
                    @Override
                    public Observable<SectionResult> call(String query) {
                        // Each query first resets the UI on the main thread. It is then dropped if
                        // empty, and only non-empty text reaches the network scheduler.
                        return Observable.just(query)
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(new Action1<String>() {
                                    @Override
                                    public void call(String query) {
                                        // The list is cleared for every query, including an empty
                                        // one, so old sections never stay next to new ones.
                                        adapter.clearSections();
                                        emptyView.setVisibility(View.GONE);
                                        // An empty query only hides the spinner. The filter below
                                        // ends the chain, so no search runs.
                                        if (TextUtils.isEmpty(query)) {
                                            progressBar.setVisibility(View.GONE);
                                        } else {
                                            suggestionLayout.setVisibility(View.VISIBLE);
                                            progressBar.setVisibility(View.VISIBLE);
                                            keyword = query;
                                        }

                                    }
                                })
                                .filter(new Func1<String, Boolean>() {
                                    @Override
                                    public Boolean call(String s) {
                                        return !TextUtils.isEmpty(s);
                                    }
                                })
                                .observeOn(ImComExecutor.getInstance().getNetScheduler())
                                .flatMap(new Func1<String, Observable<SectionResult>>() {
                                    @Override
                                    public Observable<SectionResult> call(String query) {
                                        // Section results are moved to the main thread. If
                                        // searchSections completes without emitting, switchIfEmpty
                                        // runs the created observable instead, which shows the
                                        // empty view, hides the spinner and completes with no
                                        // items.
                                        return searchSections(query)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .switchIfEmpty(
                                                        Observable.create(new Observable.OnSubscribe<SectionResult>() {
                                                            @Override
                                                            public void call(Subscriber<? super SectionResult> subscriber) {
                                                                emptyView.setVisibility(View.VISIBLE);
                                                                progressBar.setVisibility(View.GONE);
                                                                subscriber.onCompleted();
                                                            }
                                                        }));
                                    }
                                });
                    }
                })
                .subscribe(new Action1<SectionResult>() {
                    @Override
                    public void call(SectionResult sectionResult) {
                        // Hiding the spinner on every section is harmless: the first section hides
                        // it and sections keep appending as they arrive.
                        progressBar.setVisibility(View.GONE);
                        adapter.addSection(sectionResult);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // After onError the subscription is finished, so the error is logged, the
                        // spinner hidden and the pipeline rebuilt.
                        if (e != null) {
                            e.printStackTrace();
                        }

                        progressBar.setVisibility(View.GONE);
                        // Resubscribe so later queries are still handled after an error
                        subscribeQuery();
                    }
                });
    }

    /**
     * Takes no arguments; all state comes from the host at attach time.
     */
    public static SearchTypesFragment newInstance() {
        return new SearchTypesFragment();
    }

    /**
     * Holds one row per SectionResult. The adapter itself handles clicks on the three result
     * views, while the "more" view has its own listener.
     */
    private class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
        /**
         * Reads the section stored as the view's tag in bindSection and opens SearchActivity with
         * it and the current keyword.
         */
        private final View.OnClickListener moreClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchSection2 section = (SearchSection2) v.getTag();
                SearchActivity.start(getActivity(), section, keyword);
            }
        };
        private List<SectionResult> sections = new ArrayList<>();

        /**
         * Sections with no items are ignored. Others are appended and only the new last position
         * is notified.
         */
        private void addSection(SectionResult section) {
            if (!section.items.isEmpty()) {
                sections.add(section);
                notifyItemInserted(sections.size() - 1);
            }
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = StyleUtils.getThemeInflater(parent.getContext(), R.style.im_chat_IMModuleTheme)
                    .inflate(R.layout.im_chat_search_overview, parent, false);
            SectionViewHolder holder = new SectionViewHolder(view);

            holder.firstResult.setOnClickListener(this);
            holder.secondResult.setOnClickListener(this);
            holder.thirdResult.setOnClickListener(this);
            holder.moreView.setOnClickListener(moreClickListener);

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SectionResult section = sections.get(position);
            if (section != null) {
                bindSection((SectionViewHolder) holder, section);
            }
        }

        @Override
        public int getItemCount() {
            return sections.size();
        }

        /**
         * A full refresh is used because every row is removed at once.
         */
        public void clearSections() {
            sections.clear();
            notifyDataSetChanged();
        }

        /**
         * Releases the holder's previous subscription first, so a reused holder does not receive a
         * title for an item it no longer shows.
         */
        private void bindSection(SectionViewHolder holder, SectionResult result) {
            holder.releaseSubscription();
            holder.sectionName.setText(result.section.getSectionName());
            boolean canSearchMore = result.section.canSearchMoreInSectionSearch();

            List<SearchResult> items = result.items;
            int itemCount = items.size();
            // "More" is shown only if the section allows it and has more than three items. For
            // example, 5 items show it, while exactly 3 items hide it. Items past the third appear
            // only through that link.
            holder.moreView.setVisibility((canSearchMore && itemCount > 3) ? View.VISIBLE : View.GONE);
            // The tag is set even when the view is hidden, keeping it current for the click
            // listener.
            holder.moreView.setTag(result.section);

            // addSection rejects empty sections, so a bound row normally has at least one item.
            // The else branch hides the row otherwise.
            if (itemCount >= 1) {
                SearchResult item = items.get(0);

                // The title arrives asynchronously. Errors and completion are ignored, and
                // SPANNABLE keeps any spans in the text. Each slot reassigns holder.subscription,
                // so the field ends up holding the last slot's subscription.
                holder.subscription = item.getMainTitleObservable(getContext())
                        .subscribe(new Subscriber<CharSequence>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(CharSequence charSequence) {
                                bindTitle(charSequence);
                            }

                            private void bindTitle(CharSequence charSequence) {
                                holder.firstResult.getTvTitle().setText(charSequence, TextView.BufferType.SPANNABLE);
                            }
                        });
                // The item fills the subtitle and avatar views itself.
                item.setSubTitle(holder.firstResult.getTvSubTitle());
                item.setAvatar(holder.firstResult.getIvImage());
                holder.firstResult.getIvImage().setTag(item);
                // The item and its section are stored as tags, so onClick can rebuild the click
                // from the view alone.
                holder.firstResult.setTag(item);
                holder.firstResult.setTag(R.id.chat_search_type_tag_key, result.section);
                holder.itemView.setVisibility(View.VISIBLE);
            } else {
                holder.itemView.setVisibility(View.GONE);
            }

            // A row's divider is shown only when a next row exists. With 2 items, the first
            // divider is on, the second is turned off below and the third row is hidden.
            if (itemCount >= 2) {
                holder.firstResult.showDivider(true);

                SearchResult item = items.get(1);

                holder.subscription = item.getMainTitleObservable(getContext())
                        .subscribe(new Subscriber<CharSequence>() {
                            @Override
                            public void onCompleted() {}

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onNext(CharSequence charSequence) {
                                bindTitle(charSequence);
                            }

                            private void bindTitle(CharSequence charSequence) {
                                holder.secondResult.getTvTitle().setText(charSequence, TextView.BufferType.SPANNABLE);
                            }
                        });
                item.setSubTitle(holder.secondResult.getTvSubTitle());
                item.setAvatar(holder.secondResult.getIvImage());
                holder.secondResult.getIvImage().setTag(item);
                holder.secondResult.setTag(item);
                holder.secondResult.setTag(R.id.chat_search_type_tag_key, result.section);
                holder.secondResult.setVisibility(View.VISIBLE);
            } else {
                holder.firstResult.showDivider(false);
                holder.secondResult.setVisibility(View.GONE);
            }

            // Third slot. Its presence also decides whether the second row keeps its divider.
            if (itemCount >= 3) {
                holder.secondResult.showDivider(true);

                SearchResult item = items.get(2);

                holder.subscription = item.getMainTitleObservable(getContext())
                        .subscribe(new Subscriber<CharSequence>() {
                            @Override
                            public void onCompleted() {}

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onNext(CharSequence charSequence) {
                                bindTitle(charSequence);
                            }

                            private void bindTitle(CharSequence charSequence) {
                                holder.thirdResult.getTvTitle().setText(charSequence, TextView.BufferType.SPANNABLE);
                            }
                        });
                item.setSubTitle(holder.thirdResult.getTvSubTitle());
                item.setAvatar(holder.thirdResult.getIvImage());
                holder.thirdResult.getIvImage().setTag(item);
                holder.thirdResult.setTag(item);
                holder.thirdResult.setTag(R.id.chat_search_type_tag_key, result.section);
                holder.thirdResult.setVisibility(View.VISIBLE);
            } else {
                holder.secondResult.showDivider(false);
                holder.thirdResult.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // Only the three result views use this listener, and bindSection tags them with their
            // item and section before they become visible.
            SearchResult result = (SearchResult) v.getTag();
            SearchSection2 section = (SearchSection2) v.getTag(R.id.chat_search_type_tag_key);
            section.onClick(v, result, null);
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
            if (holder instanceof SectionViewHolder) {
                ((SectionViewHolder) holder).releaseSubscription();
            }
        }
    }

    /**
     * Caches the card's views and the title subscription for one section row.
     */
    private class SectionViewHolder extends RecyclerView.ViewHolder {
        public SearchItemView firstResult;
        public SearchItemView secondResult;
        public SearchItemView thirdResult;

        public View moreView;

        public TextView sectionName;

        /**
         * Assigned in bindSection. Released on rebind and on recycle.
         */
        public Subscription subscription;

        private SectionViewHolder(View itemView) {
            super(itemView);
            sectionName = (TextView) itemView.findViewById(R.id.tvSectionName);
            firstResult = (SearchItemView) itemView.findViewById(R.id.vStubResult1);
            secondResult = (SearchItemView) itemView.findViewById(R.id.vStubResult2);
            thirdResult = (SearchItemView) itemView.findViewById(R.id.vStubResult3);
            moreView = itemView.findViewById(R.id.vSearchMore);
        }

        /**
         * Does nothing when no subscription exists or it has already ended.
         */
        void releaseSubscription() {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    /**
     * Searches five sections in a fixed order: usual contacts, contacts, groups, agents and PSP.
     * Each inner observable does its work synchronously when subscribed, on the network scheduler
     * thread. So flatMap emits results in this order, which the map below relies on to see the
     * usual section before the contact section.
     */
    private Observable<SectionResult> searchSections(final String query) {
        return Observable.just(
                (SearchSection2) new UsuallySection(
                        new PersonMatcher(), SectionFactory.ContactClickHandler.class
                ),
                SectionFactory.createContactSection(),
                SectionFactory.createGroupSection(),
                SectionFactory.createAgentSection(),
                SectionFactory.createPspSection()
        ).flatMap(new Func1<SearchSection2, Observable<SectionResult>>() {
            @Override
            public Observable<SectionResult> call(final SearchSection2 section) {
                return Observable.create(new Observable.OnSubscribe<SectionResult>() {
                    @Override
                    public void call(Subscriber<? super SectionResult> subscriber) {
                        // Recent matches come first, then each provider's results up to
                        // getSectionCount.
                        List<SearchProvider> providers = section.getSearchProvider();
                        List<SearchResult> allItems = new ArrayList<>();
                        List<SearchResult> recentList = section.searchRecentList(getActivity(), query, true);
                        if (recentList != null && !recentList.isEmpty()) {
                            allItems.addAll(recentList);
                        }

                        for (SearchProvider provider : providers) {
                            // A failing provider is logged and skipped, so the section still shows
                            // results from the other providers.
                            try {
                                List<SearchResult> items = provider.search(query, 0, section.getSectionCount());
                                allItems.addAll(items);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }

                        // A section with no results emits nothing and just completes, so it never
                        // reaches the adapter.
                        if (!allItems.isEmpty()) {
                            SectionResult result = new SectionResult();
                            result.items = allItems;
                            result.section = section;
                            subscriber.onNext(result);
                        }

                        subscriber.onCompleted();
                    }
                });
            }
        })
                .filter(new Func1<SectionResult, Boolean>() {
                    @Override
                    public Boolean call(SectionResult sectionResult) {
                        // Drops null or empty results as a guard before the map.
                        return sectionResult != null && !sectionResult.items.isEmpty();
                    }
                })
                .map(new Func1<SectionResult, SectionResult>() {
                    // The state lives in this Func1 instance, and searchSections creates a new one
                    // for each query, so usual items never carry over between queries.
                    private List<SearchResult> usuallyItems;

                    @Override
                    public SectionResult call(SectionResult result) {
                        // Contacts already listed in the usual section are not shown twice
                        if (result.section instanceof UsuallySection) {
                            usuallyItems = result.items;
                        } else if (result.section instanceof ContactSection) {
                            if (usuallyItems != null) {
                                // Contacts equal to an entry in the usual section are removed,
                                // using SearchResult equality.
                                result.items.removeAll(usuallyItems);
                            }
                        }

                        // Removes duplicates within the section but keeps first-seen order. For
                        // example, [A, B, A] becomes [A, B].
                        result.items = new ArrayList<>(new LinkedHashSet<>(result.items));
                        return result;
                    }
                })
                ;
    }

    /**
     * Contract the hosting activity implements: it supplies the stream of query text and is told
     * to clear the search when the list is dragged.
     */
    public interface SearchHost {
        Observable<String> getQueryObservable();
        void clearSearch();
    }

    /**
     * Pairs a section with its items. The map step replaces the item list, so the list is not
     * shared with the provider results.
     */
    private static class SectionResult {
        public SearchSection2 section;
        public List<SearchResult> items;
    }
}
