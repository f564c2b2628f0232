package com.solbevex.member.bull.jiangyin.client.model;

import java.io.Serializable;

/**
 * 关于我们 (Fragment4ViewModel.aboutUs); no field is read by any caller yet.
 */
public class ApiAboutUsBO implements Serializable {
}
