/*
 * Shows a list of other apps and opens the tapped one through NetworkUtils.goToApp. onCreateView
 * builds the list and an ImageFetcher backed by an ImageCache, then starts LoadOtherAppTask with
 * this fragment as its listener. The task reports back through onStartLoadingData, which checks
 * the network, and onFinishLoadingData, which stores the list and builds the adapter.
 * mShowProgress links the two menu callbacks: it is true while loading, and the progress menu item
 * is visible only while it is set. onPause, onResume and onDestroy drive the fetcher's pause,
 * exit-early, flush and close steps.
 */
package com.evrotec.luyenthitiengnhat.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.adapter.OtherAppAdapter;
import com.evrotec.luyenthitiengnhat.displayingbitmaps.util.ImageCache;
import com.evrotec.luyenthitiengnhat.displayingbitmaps.util.ImageFetcher;
import com.evrotec.luyenthitiengnhat.displayingbitmaps.util.Utils;
import com.evrotec.luyenthitiengnhat.internet.LoadOtherAppTask;
import com.evrotec.luyenthitiengnhat.listener.OnLoadOtherAppListener;
import com.evrotec.luyenthitiengnhat.model.OtherApp;
import com.evrotec.luyenthitiengnhat.utils.NetworkUtils;

import java.util.List;

/**
 * Fragment listing other apps in a ListView. App icons are loaded asynchronously by an ImageFetcher with an ImageCache,
 * and tapping an entry opens that app.
 */
public class OtherAppFragment extends AbstracBaseFragment implements OnLoadOtherAppListener
{
    private static final String IMAGE_CACHE_DIR = "thumbs";
    private List<OtherApp> mAppList;
    private ImageFetcher mImageFetcher;
    private OtherAppAdapter mAdapter;
    private ListView mListView;
    private Menu mMainMenu;
    /**
     * Set true when loading starts and false when results arrive. onPrepareOptionsMenu uses it for
     * menus built during or after loading.
     */
    private boolean mShowProgress = false;

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Without this flag, onCreateOptionsMenu and onPrepareOptionsMenu below are never called
        // for this fragment.
        setHasOptionsMenu(true);

    }

    /**
     * Set up the list view and image fetcher, then start loading the app list.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState)
    {
        final View v = inflater.inflate(R.layout.fragment_other_apps, container, false);
        mListView = (ListView) v.findViewById(R.id.listView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id)
            {
                // Taps before the list arrives, or after detach, are ignored.
                if (!already() || mAppList == null)
                    return;
                mActivity = getActivity();
                // position indexes mAppList directly, and this holds because the adapter is built
                // from that same list.
                NetworkUtils.goToApp(mActivity, mAppList.get(position).getPackageName(), true);
            }
        });

        final ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(getActivity(), IMAGE_CACHE_DIR);
        cacheParams.setMemCacheSizePercent(0.25f); // Set memory cache to 25% of app memory

        // The ImageFetcher takes care of loading images into our ImageView children asynchronously
        mImageFetcher = new ImageFetcher(getActivity(), 128);
        // Placeholder drawable shown in each row until its icon is loaded.
        mImageFetcher.setLoadingImage(R.drawable.empty_photo);
        // The cache is registered through the activity's fragment manager.
        mImageFetcher.addImageCache(getActivity().getSupportFragmentManager(), cacheParams);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(final AbsListView absListView, final int scrollState)
            {
                // Pause fetcher to ensure smother scrolling when flinging
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
                {
                    // Before Honeycomb pause image loading on scroll to help with performance
                    if (!Utils.hasHoneycomb())
                    {
                        // Only before Honeycomb is loading paused during a fling. On newer
                        // versions images keep loading while flinging.
                        mImageFetcher.setPauseWork(true);
                    }
                }
                else
                {
                    // Any state other than fling, idle or touch scroll, resumes image work.
                    mImageFetcher.setPauseWork(false);
                }
            }

            @Override
            public void onScroll(final AbsListView absListView, final int firstVisibleItem,
                    final int visibleItemCount, final int totalItemCount)
            {
            }
        });
        mShowProgress = true;
        // mActivity was set in onCreate. The task reports progress and results back to this
        // fragment through the listener methods.
        new LoadOtherAppTask(mActivity, this).execute();
        return v;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // mImageFetcher is created in onCreateView, which the lifecycle runs before onResume. This
        // call undoes the exit-early flag set in onPause, and the adapter refresh makes visible
        // rows bind again.
        mImageFetcher.setExitTasksEarly(false);
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Unpausing first means work held by a fling pause is not left waiting. Then in-flight
        // tasks are told to exit early, and the cache is flushed.
        mImageFetcher.setPauseWork(false);
        mImageFetcher.setExitTasksEarly(true);
        mImageFetcher.flushCache();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Closing the cache here follows the flush in onPause, once the fragment is being
        // destroyed.
        mImageFetcher.closeCache();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater)
    {
        inflater.inflate(R.menu.other_apps, menu);
        // The menu is kept so that onFinishLoadingData can hide the progress item directly,
        // without waiting for a menu refresh.
        mMainMenu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu)
    {
        final MenuItem showProgress = menu.findItem(R.id.action_show_progress);
        if (showProgress != null)
            showProgress.setVisible(mShowProgress);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onStartLoadingData()
    {
        if (already())
        {
            mActivity = getActivity();
            // The network check runs only while the fragment is attached, because it needs an
            // activity context.
            NetworkUtils.checkNetworkAvailable(mActivity);
        }

    }

    @Override
    public void onFinishLoadingData(final List<OtherApp> appList)
    {
        // The progress item is hidden even when loading returns a null list. Before the menu is
        // made there is no item; onPrepareOptionsMenu then reads mShowProgress.
        final MenuItem showProgress = mMainMenu == null ? null : mMainMenu.findItem(R.id.action_show_progress);
        mShowProgress = false;
        if (showProgress != null)
            showProgress.setVisible(false);
        // A null result leaves any earlier list and adapter in place.
        if (appList == null)
            return;
        mAppList = appList;
        // If the fragment has detached, the list is stored but no adapter is built, so rows appear
        // only if a later load succeeds while attached.
        if (already())
        {

            mActivity = getActivity();
            mAdapter = new OtherAppAdapter(mActivity, appList, mImageFetcher);
            mListView.setAdapter(mAdapter);
        }

    }
}
