package com.solbevex.member.bull.jiangyin.viewmodel

/**
 * Private top-level, so it is visible only inside this file.
 */
private const val TAG = "Fragment2ViewModel"
