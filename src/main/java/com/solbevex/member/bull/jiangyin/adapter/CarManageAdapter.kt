/*
 * Binds each car's plate and authentication state to an item_car_manage row.
 */
package com.solbevex.member.bull.jiangyin.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.client.model.ApiCarManageBO

/**
 * The member's cars (CarManagerActivity): plate and authentication state.
 */
class CarManageAdapter : BaseQuickAdapter<ApiCarManageBO, BaseViewHolder>(R.layout.item_car_manage) {
    /**
     * This map turns auth status codes into labels. An unknown or null code shows empty text.
     */
    private val authStatus = mapOf(
        Pair(1, "未认证"),
        Pair(2, "认证成功"),
        Pair(3, "认证中"),
        Pair(4, "认证失败")
    )

    override fun convert(helper: BaseViewHolder, item: ApiCarManageBO) {
        helper.setText(R.id.tv_plate, item.numberPlate)
        helper.setText(R.id.tv_auth_status, authStatus[item.authStatus] ?: "")
    }
}
