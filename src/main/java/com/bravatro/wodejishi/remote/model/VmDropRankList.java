/*
 * Ranking answer: the caller's own rank, photo, name and score at the top level, and one RankItem
 * per listed entry.
 */
package com.bravatro.wodejishi.remote.model;

import java.util.List;

/**
 * 水滴排行：自己的排名（dayRank 为 0 表示未上榜）与榜单
 */
public class VmDropRankList {
    public int dayRank;
    public String photo;
    public String nickName;
    public long score;
    public List<RankItem> list;

    public static class RankItem {
        public int rank;
        public String photo;
        public String nickName;
        public long score;
    }
}
