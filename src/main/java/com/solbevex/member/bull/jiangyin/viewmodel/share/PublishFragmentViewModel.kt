/*
 * Declares a view model with nothing beyond what BaseViewModel provides.
 */
package com.solbevex.member.bull.jiangyin.viewmodel.share

import com.solbevex.member.bull.jiangyin.common.BaseViewModel

class PublishFragmentViewModel : BaseViewModel() {

}
