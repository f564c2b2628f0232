/*
 * Shows car parks around the map's current location, filtered by a radio group into all ("0"),
 * normal ("1") or shared ("2") parks. ParkAllMap reports location changes, marker taps and map
 * taps through a listener. Location and filter changes ask the view model for a list, and each
 * successful result replaces all markers. A search result can move the map and remember a park,
 * which is selected again by a simulated marker tap once the next list arrives. The map view is
 * passed the fragment's lifecycle calls, and event-bus messages toggle the unread-message dot.
 */
package com.solbevex.member.bull.jiangyin.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.support.annotation.MainThread
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.blankj.utilcode.util.SPUtils
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.tbruyelle.rxpermissions2.RxPermissions
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.activity.FindAllParkActivity
import com.solbevex.member.bull.jiangyin.activity.MessageActivity
import com.solbevex.member.bull.jiangyin.activity.ParkDetailActivity
import com.solbevex.member.bull.jiangyin.activity.SearchActivity
import com.solbevex.member.bull.jiangyin.activity.share.ShareParkDetailActivity
import com.solbevex.member.bull.jiangyin.bean.EventMessageBO
import com.solbevex.member.bull.jiangyin.client.model.ApiParkAllBO
import com.solbevex.member.bull.jiangyin.common.BaseFragment
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.common.Status
import com.solbevex.member.bull.jiangyin.extension.antiQuickClick
import com.solbevex.member.bull.jiangyin.extension.addTo
import com.solbevex.member.bull.jiangyin.extension.initViewModel
import com.solbevex.member.bull.jiangyin.extension.lightStatusBar
import com.solbevex.member.bull.jiangyin.extension.setVisible
import com.solbevex.member.bull.jiangyin.extension.gone
import com.solbevex.member.bull.jiangyin.extension.visible
import com.solbevex.member.bull.jiangyin.mapUtils.OnParkMapListener
import com.solbevex.member.bull.jiangyin.mapUtils.ParkAllMap
import com.solbevex.member.bull.jiangyin.utils.NavigationUtils
import com.solbevex.member.bull.jiangyin.viewmodel.Fragment2ViewModel
import com.solbevex.member.bull.jiangyin.views.ParkView
import com.solbevex.member.bull.jiangyin.vo.ParkAllVO

import kotlinx.android.synthetic.main.fragment_2_layout.*

import org.greenrobot.eventbus.Subscribe

class FindParkFragment : BaseFragment() {

    /**
     * Requested all at once when the view is created; the empty subscriber ignores the grant
     * result.
     */
    private val PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    )

    private lateinit var viewModel: Fragment2ViewModel

    private lateinit var parkAllMap: ParkAllMap

    /**
     * Park picked from a search result. It is kept until a later successful list holds a marker
     * with the same id, then cleared after that marker is tapped in code.
     */
    private var selectedPark: ParkAllVO? = null
    /**
     * Last location the map reported. Filter changes and refresh do nothing while it is still
     * null.
     */
    private var centerMapLatLng: LatLng? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = initViewModel(Fragment2ViewModel::class.java)
        enableEventBus()

        initEvent()
    }

    private fun initEvent() {
        // Registered once in onCreate with the fragment itself as owner, so the observer is not
        // tied to the view's lifecycle.
        viewModel.parkAllList.observe(this, Observer { onParkAllListChanged(it) })
    }

    /**
     * Follows onHiddenChanged so that resetStatusBar only lightens the status bar while this
     * fragment is shown.
     */
    private var visible: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_2_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 地图初始化的时候用
        initView(savedInstanceState)
    }

    private fun initView(savedInstanceState: Bundle?) {
        // The MapView must get onCreate with the saved bundle before ParkAllMap wraps it. Its
        // later lifecycle calls are passed on in onResume, onPause, onDestroy and
        // onSaveInstanceState.
        mapview.onCreate(savedInstanceState)
        parkAllMap = ParkAllMap(mapview)
        // Checked before the filter subscription below. That subscription's first emission of this
        // id only loads if a location is already known.
        rb_all.isChecked = true
        requestPermissions()

        parkAllMap.setOnParkMapListener(object : OnParkMapListener {
            // Each location fix reloads with the checked filter: rb_all gives "0", rb_normal "1"
            // and rb_share "2".
            override fun onLocationChanged(latLng: LatLng) {
                centerMapLatLng = latLng
                if (rb_all.isChecked) {
                    loadAllParkList(latLng, "0")
                } else if (rb_normal.isChecked) {
                    loadAllParkList(latLng, "1")
                } else if (rb_share.isChecked) {
                    loadAllParkList(latLng, "2")
                }
            }

            override fun onMarkerClick(marker: Marker) {
                // The marker's object holds its park; a marker without one does not open the card.
                val info = marker.`object` as ParkAllVO?
                info?.run {
                    park_view.allPark = info
                    park_view.visible()
                }
            }

            override fun onMapClick() {
                park_view.gone()
            }
        })

        initClickEvents()
    }

    private fun initClickEvents() {
        iv_appbar_message.antiQuickClick {
            startActivity(Intent(activity, MessageActivity::class.java))
            // Only hidden on screen; onStart shows it again while "KEY_HAS_NEW_MESSAGE" is still
            // true.
            message_red_point.gone()
        }

        park_view.findViewById<View>(R.id.ll_distance).antiQuickClick {
            // Navigates to the park shown in the card, passing longitude before latitude.
            park_view.allPark?.let {
                context?.let { ctx ->
                    NavigationUtils.navigate(
                            ctx, it.longitude.toDouble(), it.latitude.toDouble(), it.carParkName
                    )
                }
            }
        }

        // 车场列表筛选
        rg_park_type.checkedChanges().subscribe {
            // Uses the same id-to-type mapping as onLocationChanged. The subscription is added to
            // disposables.
            when (it) {
                R.id.rb_all -> {
                    centerMapLatLng?.run {
                        loadAllParkList(this, "0")
                    }
                }
                R.id.rb_normal -> {
                    centerMapLatLng?.run {
                        loadAllParkList(this, "1")
                    }
                }
                R.id.rb_share -> {
                    centerMapLatLng?.run {
                        loadAllParkList(this, "2")
                    }
                }
            }
        }.addTo(disposables)

        rl_search_bar.antiQuickClick {
            // Resets the filter to all, to match the "0" list loaded after a search. Changing the
            // check also triggers the subscription above.
            rb_all.isChecked = true
            startActivityForResult(Intent(context, SearchActivity::class.java), REQUEST_SEARCH_ADDRESS)
        }

        iv_find_parks.antiQuickClick {
            rb_all.isChecked = true
            FindAllParkActivity.launch(this)
        }

        iv_locate.antiQuickClick {
            parkAllMap.locate()
        }

        iv_refresh_parks.antiQuickClick {
            // If another filter was checked, this fires the checkedChanges load as well, so two
            // "0" requests go out.
            rb_all.isChecked = true
            centerMapLatLng?.run {
                iv_refresh_parks.animate().cancel()
                // Spins two full turns over 1000 ms; cancelling first lets a repeated tap restart
                // the spin.
                iv_refresh_parks.animate().rotationBy(360.0f * 2).setDuration(1000).start()
                loadParkList(this)
            }
        }

        park_view.antiQuickClick {
            park_view.allPark?.run {
                // Type "1" opens the normal detail screen and "2" the shared one; any other type
                // does nothing.
                if (this.type == "1") {
                    ParkDetailActivity.launch(context!!, this.id)
                } else if (this.type == "2") {
                    ShareParkDetailActivity.launch(context!!, this.id)
                }
            }
        }
    }

    private fun loadAllParkList(latLng: LatLng, type: String) {
        viewModel.getAllParkList(latLng.latitude, latLng.longitude, type)
    }

    private fun loadParkList(latLng: LatLng) {
        viewModel.getAllParkList(latLng.latitude, latLng.longitude, "0")
    }


    /**
     * Only SUCCESS with non-null data touches the map. Other statuses leave the old markers in
     * place.
     */
    private fun onParkAllListChanged(result: Resource<List<ParkAllVO>>?) {
        if (result == null) {
            return
        }
        when (result.status) {
            Status.SUCCESS -> {
                result.data?.let {
                    parkAllMap.clearAllMarkers()
                    parkAllMap.addMarkers(it)

                    selectedPark?.run {
                        parkAllMap.getMarkerList().forEach {
                            // Casts every marker object to ParkAllVO. Invoking the click listener
                            // opens the card as a tap would. Clearing selectedPark stops later
                            // markers from matching.
                            if ((it.`object` as ParkAllVO).id == selectedPark?.id) {
                                parkAllMap.getOnMarkerClickListener().invoke(it)
                                selectedPark = null
                            }
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun requestPermissions() {
        RxPermissions(this)
                .request(*PERMISSIONS)
                .subscribe { }
    }

    companion object {
        const val REQUEST_SEARCH_ADDRESS = 1001
        const val TAG = "Fragment2"

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SEARCH_ADDRESS) {
            data?.let {
                // onParkChanged runs first, so selectedPark is set before the reload that
                // onParkChanged1 starts comes back.
                onParkChanged(FindAllParkActivity.resolveParkAllBOData(it))
                onParkChanged1(data, resultCode)
            }
        }
    }

    private var searchLat: Double? = null
    private var searchLng: Double? = null

    fun onParkChanged1(data: Intent?, resultCode: Int) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Missing extras fall back to 0.0, which would move the map to 0,0.
            searchLat = data.getDoubleExtra("RESULT_SELECTED_LATITUDE", 0.0)
            searchLng = data.getDoubleExtra("RESULT_SELECTED_LONGITUDE", 0.0)
            // 定位到选择的地址
            parkAllMap.moveTo(searchLat!!, searchLng!!)
            // 加载
            loadAllParkList(LatLng(searchLat!!, searchLng!!), "0")
        }
    }

    fun onParkChanged(resolveData: ApiParkAllBO?) {
        // Looks only in the list the view model holds now. If the id is absent, selectedPark and
        // the map stay unchanged.
        viewModel.parkAllList.value?.apply {
            this.data?.let { listResult ->
                listResult.forEach {
                    if (resolveData?.id == it.id) {
                        // 定位到选择的车位
                        parkAllMap.moveTo(it.latitude, it.longitude)
                        selectedPark = it
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        resetStatusBar()
        parkAllMap.onResume()
    }

    private fun resetStatusBar() {
        // Skipped while hidden, so a hidden fragment does not restyle the bar when it resumes.
        if (visible) activity?.lightStatusBar(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        parkAllMap.onSaveInstanceState(outState)
        Log.i(TAG, "onSaveInstanceState")
    }

    override fun onPause() {
        super.onPause()
        Log.i(TAG, "onPause")
        parkAllMap.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i(TAG, "onDestroy")
        parkAllMap.onDestroy()
    }


    @Subscribe
    @MainThread
    fun onEventMainThread(msg: EventMessageBO) {
        // Code 1357 shows the unread dot and 1358 hides it; other codes are ignored.
        when (msg.code) {
            1357 -> message_red_point.visible()
            1358 -> message_red_point.gone()
        }
    }

    override fun onStart() {
        super.onStart()
        // 如果其他页面有新消息 那么这里就展示出来
        message_red_point.setVisible(SPUtils.getInstance().getBoolean("KEY_HAS_NEW_MESSAGE", false))
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Stored for resetStatusBar, which onResume also calls.
        visible = !hidden
        if (!hidden) {
            resetStatusBar()
        }
    }
}
