package com.solbevex.member.bull.jiangyin.activity

import android.support.v7.app.AppCompatActivity

/**
 * The smallest declaration of MessageActivity, for Fragment3's message icon to compile while the first
 * commit's activity/MessageActivity.kt (the home issue's) is kept out of the build. Delete this file when
 * that one comes in.
 */
class MessageActivity : AppCompatActivity()
