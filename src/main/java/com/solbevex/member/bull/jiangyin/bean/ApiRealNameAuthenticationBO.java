package com.solbevex.member.bull.jiangyin.bean;

import java.io.Serializable;

/**
 * 实名认证信息 (CarManageRepository.detailCardInfo, VerifiedViewModel.verifiedInfo); no field is read by any caller yet.
 */
public class ApiRealNameAuthenticationBO implements Serializable {
}
