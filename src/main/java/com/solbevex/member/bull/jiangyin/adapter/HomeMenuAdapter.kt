/*
 * Binds each HomeMenuItemVO's icon resource and name into the menu item layout through
 * BaseQuickAdapter's view helper.
 */
package com.solbevex.member.bull.jiangyin.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.vo.HomeMenuItemVO

class HomeMenuAdapter : BaseQuickAdapter<HomeMenuItemVO,BaseViewHolder>(R.layout.home_frag_menu_item) {
  override fun convert(helper: BaseViewHolder, item: HomeMenuItemVO) {
    helper.apply {
      setImageResource(R.id.iv_menu_icon,item.icon)
      setText(R.id.tv_menu_name,item.name)
    }
  }
}
