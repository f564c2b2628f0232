/*
 * Drives the member home screen. It requests banners, parking cards, nearby parks, bottom ads, the
 * plate list and the repay notice, and renders each result when it arrives through LiveData
 * observers. onViewCreated builds the views first, then registers the observers, then calls
 * startRefresh. That refresh runs again on swipe, and card loads also run on a 5-second poll
 * between onResume and onPause. Mutable fields are shared across callbacks: platesSize feeds the
 * menu's parking entry, myLocation decides when nearby parks reload, and aMap is non-null only
 * after location permission is granted. aMap gates every mapview lifecycle call.
 */
package com.solbevex.member.bull.jiangyin.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.support.annotation.MainThread
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.amap.api.location.CoordinateConverter
import com.amap.api.location.DPoint
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.bumptech.glide.Glide
import com.stx.xhb.xbanner.XBanner
import com.tbruyelle.rxpermissions2.RxPermissions
import com.solbevex.member.bull.jiangyin.MainActivity
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.activity.AddCarActivity
import com.solbevex.member.bull.jiangyin.activity.AllServiceMenuActivity
import com.solbevex.member.bull.jiangyin.activity.CarManagerActivity
import com.solbevex.member.bull.jiangyin.activity.ElectronicCouponsActivity
import com.solbevex.member.bull.jiangyin.activity.FindAllParkActivity
import com.solbevex.member.bull.jiangyin.activity.BookParkActivity
import com.solbevex.member.bull.jiangyin.activity.MessageActivity
import com.solbevex.member.bull.jiangyin.activity.MyPointActivity
import com.solbevex.member.bull.jiangyin.activity.ParkDetailActivity
import com.solbevex.member.bull.jiangyin.activity.QrScanActivity
import com.solbevex.member.bull.jiangyin.activity.SearchActivity
import com.solbevex.member.bull.jiangyin.activity.WebViewActivity
import com.solbevex.member.bull.jiangyin.activity.share.ShareParkDetailActivity
import com.solbevex.member.bull.jiangyin.adapter.HomeBottomAdAdapter
import com.solbevex.member.bull.jiangyin.adapter.HomeCardAdapter
import com.solbevex.member.bull.jiangyin.adapter.HomeMenuAdapter
import com.solbevex.member.bull.jiangyin.adapter.ParkAllAdapter
import com.solbevex.member.bull.jiangyin.app.App
import com.solbevex.member.bull.jiangyin.bean.EventMessageBO
import com.solbevex.member.bull.jiangyin.client.model.ApiAdvertBO
import com.solbevex.member.bull.jiangyin.client.model.ApiBannerBO
import com.solbevex.member.bull.jiangyin.client.model.ApiCardBO
import com.solbevex.member.bull.jiangyin.client.model.ApiParkAllBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPlateBO
import com.solbevex.member.bull.jiangyin.common.BaseFragment
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.common.Status
import com.solbevex.member.bull.jiangyin.dialog.HintDialog
import com.solbevex.member.bull.jiangyin.extension.antiQuickClick
import com.solbevex.member.bull.jiangyin.extension.assertLoginWithoutFinish
import com.solbevex.member.bull.jiangyin.extension.gone
import com.solbevex.member.bull.jiangyin.extension.horizontal
import com.solbevex.member.bull.jiangyin.extension.initViewModel
import com.solbevex.member.bull.jiangyin.extension.lightStatusBar
import com.solbevex.member.bull.jiangyin.extension.vertical
import com.solbevex.member.bull.jiangyin.extension.visible
import com.solbevex.member.bull.jiangyin.extension.xsubscribe
import com.solbevex.member.bull.jiangyin.factory.ItemDecorationFactory
import com.solbevex.member.bull.jiangyin.fragment.home_card.HomeCardFragment
import com.solbevex.member.bull.jiangyin.utils.PixelUtils
import com.solbevex.member.bull.jiangyin.utils.ProUtils
import com.solbevex.member.bull.jiangyin.viewmodel.MainViewModel
import com.solbevex.member.bull.jiangyin.viewmodel.SmHomeViewModel
import com.solbevex.member.bull.jiangyin.vo.HomeMenuItemVO

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.sm_fragment_home.*

import org.apache.oltu.oauth2.common.exception.OAuthProblemException
import org.greenrobot.eventbus.Subscribe

class SmHomeFragment : BaseFragment() {

    companion object {
        const val TAG = "SmHomeFragment"

        /** 我要停车 (the home menu and all services): a member with no plate is first asked to bind one. */
        fun toBookPark(activity: FragmentActivity, platesSize: Int) {
            // Callers pass a plate count; from this fragment it is platesSize, which stays 0 until
            // a successful plate list arrives. Any positive count, e.g. 1, opens BookParkActivity
            // directly, while 0 falls through to the login check.
            if (platesSize > 0) {
                activity.startActivity(Intent(activity, BookParkActivity::class.java))
            } else if (activity.assertLoginWithoutFinish()) {
                // The bind dialog is shown only when the login check passes.
                HintDialog.show(activity, "您还没有绑定车牌，是否现在去绑定?", "去绑定") {
                    // The dialog is dismissed before AddCarActivity starts.
                    it.dismiss()
                    activity.startActivity(Intent(activity, AddCarActivity::class.java))
                }
            }
        }
    }

    /**
     * Assigned in onCreate through initViewModel. Its LiveData fields are observed in initEvent,
     * initParkCards and initAdvertBanner, and its load methods are what startRefresh and the poll
     * call.
     */
    private lateinit var viewModel: SmHomeViewModel
    /**
     * Obtained with ViewModelProviders.of on the host activity. The repay state and the repay-page
     * jump therefore go through the activity's instance, not one owned by this fragment.
     */
    private lateinit var mainViewModel: MainViewModel
    /**
     * Handle of the current card poll. It is set in startAutoRefreshCards and disposed and cleared
     * in onPause.
     */
    private var disposableRefreshCards: Disposable? = null
    /**
     * Location that last triggered a nearby-park load. It stays null until the first fix, and
     * afterwards it moves only when a fix lands more than 100 away (see updateMyLocation).
     */
    private var myLocation: LatLng? = null
    /**
     * Built in initParkCards during initView, so it exists before any card result or event-bus
     * message can reach onParkCardsChanged or onEventMainThread.
     */
    private lateinit var cardAdapter: HomeCardAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = initViewModel(SmHomeViewModel::class.java)
        // Uses the host activity as scope. startRefresh and initEvent look up the same instance
        // again through ViewModelProviders.of(it).
        mainViewModel = ViewModelProviders.of(activity!!).get(MainViewModel::class.java)
        // Registers this fragment so that onEventMainThread receives EventMessageBO posts.
        enableEventBus()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sm_fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs first because it creates cardAdapter and the card and banner observers
        // that the first loads from initData report to.
        initView(savedInstanceState)
        initEvent()
        initData()
    }

    /**
     * Fires all loads without waiting. Results come back only through the observers, and the swipe
     * spinner stops only in onParkCardsChanged, on card SUCCESS or ERROR.
     */
    fun startRefresh() {
        loadBannerAdvert()
        loadParkCards()
        loadNearbyParks()
        activity?.let {
            // Skipped when the fragment has no activity, so a refresh while detached still reloads
            // the other parts.
            ViewModelProviders.of(it).get(MainViewModel::class.java)
        }?.loadIsNeedRepay()
    }

    private fun initData() {
        startRefresh()
    }

    private fun loadParkCards() {
        viewModel.loadParkCards()
    }

    private fun loadBannerAdvert() {
        viewModel.loadAdvertBanner()
    }

    private fun initEvent() {
        viewModel.nearbyParks.observe(this, Observer { onNearbyParksChanged(it) })
        activity?.let {
            ViewModelProviders.of(it).get(MainViewModel::class.java)
        }?.isNeedRepay()?.observe(this, Observer<Resource<String?>> { onNeedPayChanged(it) })

        viewModel.recommendAdvert.observe(this, Observer { showBottomAd(it) })
        viewModel.plateList.observe(this, Observer { onPlateListChanged(it) })
    }

    /**
     * Only a SUCCESS resource that also reports isSuccess and carries data changes platesSize. A
     * failed or loading reload keeps the previous count, e.g. 3 plates stay 3.
     */
    private fun onPlateListChanged(it: Resource<MutableList<ApiPlateBO>>?) {
        when (it?.status) {
          Status.SUCCESS -> {
              if (it?.isSuccess == true && it?.data != null) {
                  platesSize = it.data!!.size
              }
          }
        }
    }

    /**
     * Read by the parking menu entry through toBookPark. It is refreshed on every onResume through
     * loadPlateList, so plates added elsewhere count once this screen resumes.
     */
    private var platesSize = 0

    private fun onNeedPayChanged(it: Resource<String?>?) {
        // Hides the bar first; only a non-null message shows it again, so a null message leaves
        // the repay bar hidden.
        rl_repay_container.gone()
        it?.data?.let {
            rl_repay_container.visible()
            tv_repay_message.text = it
        }
    }

    override fun onResume() {
        super.onResume()
        // Card polling, banner autoplay and the map resume here and are stopped again in onPause.
        startAutoRefreshCards()
        advert_banner.startAutoPlay()
        // Reloading plates on each resume keeps platesSize current for the parking entry.
        viewModel.loadPlateList()
        // the map's lifecycle follows the fragment's once it was created
        if (aMap != null) mapview.onResume()
    }

    private fun startAutoRefreshCards() {
        // Only logged-in members poll.
        if (ProUtils.isLogin()) {
            // Disposing any earlier subscription first keeps repeated onResume calls from stacking
            // two timers.
            disposableRefreshCards?.dispose()
            // interval(0, 5, SECONDS) loads cards at once, then at 5 s, 10 s, 15 s and so on.
            disposableRefreshCards = Observable.interval(0, 5, TimeUnit.SECONDS)
                .xsubscribe(Consumer {
                    loadParkCards()
                }, Consumer {
                    // An OAuthProblemException stops the poll. The field keeps the disposed handle
                    // until onPause clears it.
                    if (it is OAuthProblemException) {
                        disposableRefreshCards?.dispose()
                    }
                })
        }
    }

    override fun onPause() {
        super.onPause()
        advert_banner.stopAutoPlay()
        // Clearing the field pairs with the dispose in startAutoRefreshCards, so the next onResume
        // starts one fresh timer.
        disposableRefreshCards?.dispose()
        disposableRefreshCards = null
        if (aMap != null) mapview.onPause()
    }

    override fun onDestroyView() {
        // stops the map and its location updates
        if (aMap != null) mapview.onDestroy()
        // Nulling aMap makes later lifecycle checks skip the map until a new view grants
        // permission and creates it again.
        aMap = null
        super.onDestroyView()
    }

    /**
     * Created with the fragment, not the view, so the last park list is kept across view
     * recreation; initParks attaches it to rcv_parks.
     */
    private val parkAllAdapter = ParkAllAdapter()

    private fun onNearbyParksChanged(it: Resource<MutableList<ApiParkAllBO>>?) {
        // Only SUCCESS replaces the list; loading and error results leave the previous parks on
        // screen.
        when (it?.status) {
            Status.SUCCESS -> {
                parkAllAdapter.setNewData(it.data)
            }
        }
    }

    private fun loadNearbyParks() {
        // Before the first location fix, both coordinates are passed as null.
        viewModel.loadNearbyParks(myLocation?.latitude, myLocation?.longitude)
    }

    private fun initView(savedInstanceState: Bundle?) {
        // The refresh spinner starts 48 dp from the top and settles at 96 dp.
        refresh_layout.setProgressViewOffset(false, PixelUtils.dp2px(48), PixelUtils.dp2px(96))
        refresh_layout.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            startRefresh()
        })
        initClickEvent()
        initAdvertBanner()
        initParkCards()
        initMapView(savedInstanceState)
        initMenus()
        initParks()
        // A tap on the map cover switches to the park tab.
        mapviewClick.antiQuickClick {
            toParkFragment()
        }
    }

    private fun toParkFragment() {
        val activity = activity
        // Only a MainActivity host can switch tabs; any other host ignores the tap.
        if (activity is MainActivity) {
            activity.toParkFragment()
        }
    }

    private fun initParkCards() {
        val fragmentManager = childFragmentManager
        val fragments: MutableList<Fragment> = mutableListOf()
        // The adapter is given the pager and dot group and starts with an empty fragment list;
        // onParkCardsChanged supplies the cards.
        cardAdapter = HomeCardAdapter(fragmentManager, fragments, vp_card, dot_group)
        vp_card.adapter = cardAdapter
        // Keeps up to 8 card pages on each side of the current one alive.
        vp_card.offscreenPageLimit = 8

        vp_card.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Passes the selected page index to dot_group.check, so the indicator follows
                // swipes.
                dot_group.check(position)
            }

        })

        viewModel.parkCards.observe(this, Observer {
            onParkCardsChanged(it)
        })
    }

    /**
     * Each card becomes a HomeCardFragment built with the view model's current branchId. SUCCESS
     * swaps in the whole list and stops the spinner, ERROR only stops it, and other statuses
     * change nothing before the map toggle.
     */
    private fun onParkCardsChanged(it: Resource<MutableList<ApiCardBO>>?) {
        if (it == null) return
        when (it.status) {
            Status.SUCCESS -> {
                // Null data returns here, before the spinner reset and the map toggle.
                val data = it.data ?: return
                val bos = mutableListOf<Fragment>()
                for (bo in data) {
                    bos.add(HomeCardFragment.newInstance(bo, viewModel.branchId))
                }
                cardAdapter.setNewData(bos)
                refresh_layout.isRefreshing = false
            }
            Status.ERROR -> {
                refresh_layout.isRefreshing = false
            }
        }
        // The map panel shows only when the adapter holds no cards; e.g. 0 cards show the map and
        // 2 cards hide it.
        if (cardAdapter.data.isEmpty()) {
            rl_mapview.visible()
        } else {
            rl_mapview.gone()
        }
    }

    private fun initAdvertBanner() {
        viewModel.banner.observe(this, Observer {
            onAdvertBannerChanged(it)
        })
        // A tapped banner opens its bannerUrl in WebViewActivity with the title 详情.
        advert_banner.setOnItemClickListener(XBanner.OnItemClickListener { _, model, _, _ ->
            WebViewActivity.launch(context!!, "详情", (model as ApiBannerBO).bannerUrl)
        })
        // Each page loads its imageUrl into iv_banner_image of the home_frag_banner_item layout.
        advert_banner.loadImage(XBanner.XBannerAdapter { _, model, view, position ->
            Glide.with(this@SmHomeFragment).load((model as ApiBannerBO).imageUrl).into(view.findViewById<ImageView>(R.id.iv_banner_image))
        })
    }

    private fun onAdvertBannerChanged(it: Resource<MutableList<ApiBannerBO>>?) {
        when (it?.status) {
            Status.SUCCESS -> {
                var data = it?.data
                if (data != null) {
                    // Autoplay runs only with more than one banner.
                    advert_banner.setAutoPlayAble(data.size > 1)
                    advert_banner.setIsClipChildrenMode(true)
                    // Exactly two banners are doubled to four, so [A, B] becomes [A, B, A, B]; one
                    // or three banners pass through unchanged.
                    if (data.size == 2) {
                        val mutableListOf = mutableListOf<ApiBannerBO>()
                        mutableListOf.addAll(data)
                        mutableListOf.addAll(data)
                        data = mutableListOf
                    }
                    advert_banner.setBannerData(R.layout.home_frag_banner_item, data)
                }
            }
        }
    }

    private fun initClickEvent() {
        iv_appbar_message.antiQuickClick {
            startActivity(Intent(context, MessageActivity::class.java))
        }
        iv_appbar_qr_scan.antiQuickClick {
            // Camera and storage permissions are requested together, and QrScanActivity is started
            // from the subscriber once the request emits.
            RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(Consumer {
                    startActivity(Intent(context, QrScanActivity::class.java))
                })
        }
        rl_search_bar.antiQuickClick {
            // The result returns to onActivityResult under
            // FindParkFragment.REQUEST_SEARCH_ADDRESS.
            startActivityForResult(Intent(context, SearchActivity::class.java), FindParkFragment.REQUEST_SEARCH_ADDRESS)
        }
        tv_view_all_nearby_parks.antiQuickClick {
            startActivity(FindAllParkActivity::class.java)
        }
        iv_close_repay_notice.antiQuickClick {
            rl_repay_container.gone()
        }
        tv_repay.antiQuickClick {
            // Switching to the repay page goes through the activity-scoped view model, then the
            // notice is hidden.
            mainViewModel.jumpRepayFragment()

            rl_repay_container.gone()
        }
    }

    private fun initParks() {
        rcv_parks.vertical()
        rcv_parks.adapter = parkAllAdapter
        rcv_parks.isNestedScrollingEnabled = false
        rcv_parks.addItemDecoration(ItemDecorationFactory.createMarginLeftAndRight(resources.getDimensionPixelSize(R.dimen.dp_17)))
        // Type 1 opens ParkDetailActivity and type 2 opens ShareParkDetailActivity. A null id, or
        // any other type, does nothing.
        parkAllAdapter.setOnItemClickListener { adapter, _, position ->
            (adapter.getItem(position) as ApiParkAllBO?)?.let {
                val id = it.id ?: return@let
                if (it.type == "1") {
                    ParkDetailActivity.launch(context!!, id)
                } else if (it.type == "2") {
                    ShareParkDetailActivity.launch(context!!, id)
                }
            }
        }
    }

    private fun initMenus() {
        // Menu setup is posted on a Handler and runs 50 ms later on the thread that created it.
        Handler().postDelayed({
            rcv_menus.horizontal()
            val adapter = HomeMenuAdapter()
            val menus = mutableListOf<HomeMenuItemVO>()
            menus.add(HomeMenuItemVO(R.drawable.sm_ic_home_frag_entry_park, R.string.home_frag_entry_park, BookParkActivity::class.java))
            menus.add(HomeMenuItemVO(R.drawable.sm_ic_home_frag_entry_coupon, R.string.home_frag_entry_coupon, ElectronicCouponsActivity::class.java))
            menus.add(HomeMenuItemVO(R.drawable.sm_ic_home_frag_entry_score, R.string.home_frag_entry_score, MyPointActivity::class.java))
            menus.add(HomeMenuItemVO(R.drawable.sm_ic_home_frag_entry_car_manager, R.string.home_frag_entry_car_manager, CarManagerActivity::class.java))
            menus.add(HomeMenuItemVO(R.drawable.sm_ic_home_frag_entry_all, R.string.home_frag_entry_all, AllServiceMenuActivity::class.java))
            // The span count equals menus.size, 5, so with a vertical grid all five entries sit in
            // one row.
            rcv_menus.layoutManager = GridLayoutManager(context, menus.size, GridLayoutManager.VERTICAL, false)
            adapter.addData(menus)
            rcv_menus.adapter = adapter
            adapter.setOnItemClickListener { adapter1, view, position ->
                (adapter1.getItem(position) as HomeMenuItemVO?)?.apply {
                    // Inside apply, activity and the Intent target are the item's class, not the
                    // fragment's activity. Only the BookParkActivity entry is routed through
                    // toBookPark with platesSize.
                    if (activity == BookParkActivity::class.java) {
                        toBookPark(context as FragmentActivity, platesSize)
                    } else {
                        startActivity(Intent(context, activity))
                    }
                }
            }
        }, 50)
    }

    /**
     * Set only in initMapViewWithPermissions. Its null check guards every mapview lifecycle call.
     */
    private var aMap: AMap? = null

    /**
     * Permission is checked once when the view opens, and again on each tap of the grant prompt.
     */
    private fun initMapView(savedInstanceState: Bundle?) {
        tv_grant_location_permission.antiQuickClick {
            checkLocationPermission(savedInstanceState)
        }
        checkLocationPermission(savedInstanceState)
    }

    /**
     * Creates the map with the saved state and stores it in aMap. It turns off all controls and
     * gestures, so the map works as a fixed preview.
     */
    private fun initMapViewWithPermissions(savedInstanceState: Bundle?) {
        iv_location_point.visible()
        tv_grant_location_permission.gone()
        mapview.onCreate(savedInstanceState)
        aMap = mapview.map
        // Starts at zoom level 17.
        mapview.map.moveCamera(CameraUpdateFactory.zoomTo(17F))
        mapview.map.uiSettings.also {
            it.isZoomControlsEnabled = false
            it.isCompassEnabled = false
            it.isMyLocationButtonEnabled = false // 设置默认定位按钮是否显示，非必需设置。
            it.isScaleControlsEnabled = false
            it.setAllGesturesEnabled(false)
        }
        // Transparent fill and stroke, together with showMyLocation(false), hide the location dot
        // and its accuracy circle; fixes are requested every 2000 ms.
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationType(4)
        myLocationStyle.showMyLocation(false)
        myLocationStyle.interval(2000)
        myLocationStyle.radiusFillColor(Color.TRANSPARENT)
        myLocationStyle.strokeColor(Color.TRANSPARENT)
        mapview.map.myLocationStyle = myLocationStyle
        mapview.map.isMyLocationEnabled = true
        // Each fix is passed to updateMyLocation.
        mapview.map.setOnMyLocationChangeListener { location ->
            updateMyLocation(location)
        }
    }

    /**
     * Each fix recenters the camera and updates App's current LatLng. Nearby parks reload only on
     * the first fix, or when the new fix is more than 100 from myLocation by
     * calculateLineDistance.
     */
    private fun updateMyLocation(newLocation: Location) {
        assert(aMap != null)
        App.setCurrentLatLng(LatLng(newLocation.latitude, newLocation.longitude))
        aMap!!.moveCamera(CameraUpdateFactory.newLatLng(LatLng(newLocation.latitude, newLocation.longitude)))
        if (myLocation == null) {
            myLocation = LatLng(newLocation.latitude, newLocation.longitude)
            loadNearbyParks()
        } else {
            // Comparing against the last reload point rather than the previous fix lets slow drift
            // add up. For example, a fix 40 away keeps the anchor, and a later fix 110 from that
            // anchor moves it and reloads.
            val oldPoint = myLocation!!.run { DPoint(latitude, longitude) }
            val newPoint = DPoint(newLocation.latitude, newLocation.longitude)
            val distance = CoordinateConverter.calculateLineDistance(oldPoint, newPoint)
            if (distance > 100) {
                myLocation = LatLng(newLocation.latitude, newLocation.longitude)
                loadNearbyParks()
            }
        }
    }

    private fun showBottomAd(it: Resource<MutableList<ApiAdvertBO>>?) {
        // All three ad views are hidden first, so an error, null data or an empty list leaves the
        // bottom ad area empty.
        homeAdBigIv.visibility = View.GONE
        homeAdBigTv.visibility = View.GONE
        homeAdRcv.visibility = View.GONE
        if (it != null && it.data != null && it.isSuccess) {
            val data = it.data!!
            if (data.isEmpty()) {
                return
            }
            // One ad is shown as the large image with its title. Two or more all go to the list.
            if (data.size == 1) {
                val bo = data[0]
                Glide.with(this).load(bo.imageUrl).into(homeAdBigIv)
                homeAdBigTv.text = bo.title
                homeAdBigIv.visibility = View.VISIBLE
                homeAdBigTv.visibility = View.VISIBLE
                // The click opens the title and advertUrl of the single ad.
                homeAdBigIv.antiQuickClick {
                    WebViewActivity.launch(context!!, bo.title, bo.advertUrl)
                }

                return
            }
            homeAdRcv.visibility = View.VISIBLE
            // The adapter is created once. Later results only replace its data, so a tap reads the
            // ad the adapter holds.
            if (homeAdRcv.adapter == null) {
                homeAdRcv.adapter = HomeBottomAdAdapter().also {
                    it.addData(data)
                    it.setOnItemClickListener { adapter, view, position ->
                        val bo = adapter.getItem(position) as ApiAdvertBO
                        WebViewActivity.launch(context!!, bo.title, bo.advertUrl)
                    }
                }
            } else {
                homeAdRcv.adapter.apply { (this as HomeBottomAdAdapter).setNewData(data) }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each time the fragment is shown again, resetStatusBar reapplies lightStatusBar(false) on
        // the activity.
        if (!hidden) {
          resetStatusBar()
        }
    }

    private fun resetStatusBar() {
        val activity = activity
        activity?.lightStatusBar(false)
    }

    //定位需要的数组
    private val PERMISSIONS = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

    @SuppressLint("CheckResult")
    private fun checkLocationPermission(savedInstanceState: Bundle?) {
        // Both location permissions are requested together, and RxPermissions emits one combined
        // result. On grant the map is created; on denial aMap stays null and the grant prompt is
        // shown.
        val rxPermissions = RxPermissions(this)
        rxPermissions.request(*PERMISSIONS)
            .subscribe { granted ->
                if (granted) { // Always true pre-M
                    initMapViewWithPermissions(savedInstanceState)
                } else {
                    tv_grant_location_permission.visible()
                }
            }
    }

    @MainThread
    @Subscribe
    fun onEventMainThread(msg: EventMessageBO) {
        // 9527 clears the cards without rerunning the map toggle. 9528 and 9687 reload cards, 1357
        // shows the message dot and reloads cards, 1358 hides the dot, and other codes are
        // ignored.
        when (msg.code) {
            9527 -> {
                cardAdapter.setNewData(listOf())
            }
            9528 -> {
                loadParkCards()
            }
            9687 -> {
                loadParkCards()
            }
            1357 -> {
                message_red_point.visible()
                loadParkCards()
            }
            1358 -> {
                message_red_point.gone()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only search results that carry data are handled.
        if (requestCode == FindParkFragment.REQUEST_SEARCH_ADDRESS && data != null) {
            toParkFragment()
            // After switching to the park tab, the intent and resultCode go to
            // findParkingLotFragment.onParkChanged1. If that call throws, the same call is tried
            // once more 500 ms later through the view's postDelayed.
            try {
                (activity as MainActivity).findParkingLotFragment.onParkChanged1(data, resultCode)
            } catch (e: Exception) {
                view?.postDelayed({
                    (activity as MainActivity).findParkingLotFragment.onParkChanged1(data, resultCode)
                }, 500)
            }
        }
    }

}
