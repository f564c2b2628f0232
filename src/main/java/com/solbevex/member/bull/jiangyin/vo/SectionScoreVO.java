package com.solbevex.member.bull.jiangyin.vo;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.solbevex.member.bull.jiangyin.client.model.ApiScoreBO;

/**
 * A row of the points list (ScoreAcquireListFragment): a head (isHeader, header) or a points
 * record (t).
 */
public class SectionScoreVO extends SectionEntity<ApiScoreBO> {

    public SectionScoreVO(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SectionScoreVO(ApiScoreBO score) {
        super(score);
    }
}
