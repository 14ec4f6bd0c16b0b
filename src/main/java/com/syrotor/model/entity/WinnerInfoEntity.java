/*
 * Pairs two strings, strWinNm and strWinCd, with a list of WinnerInfoItemEntity entries, all set
 * and read through plain accessors without checks. The list is kept and returned by reference, not
 * copied. Unlike most sibling entities it does not implement Serializable.
 */
package com.syrotor.model.entity;

import java.util.ArrayList;

/**
 *
 * <p>
 * Title: WinnerInfoEntity.java
 * </p>
 */
public class WinnerInfoEntity
{
    private ArrayList<WinnerInfoItemEntity>winnerInfoItemEntityArrayList;

    public String getStrWinNm()
    {
        return strWinNm;
    }

    public void setStrWinNm(String strWinNm)
    {
        this.strWinNm = strWinNm;
    }

    private String strWinNm;

    public String getStrWinCd()
    {
        return strWinCd;
    }

    public void setStrWinCd(String strWinCd)
    {
        this.strWinCd = strWinCd;
    }

    private String strWinCd;
    public ArrayList<WinnerInfoItemEntity> getWinnerInfoItemEntityArrayList()
    {
        return winnerInfoItemEntityArrayList;
    }

    public void setWinnerInfoItemEntityArrayList(ArrayList<WinnerInfoItemEntity> winnerInfoItemEntityArrayList)
    {
        this.winnerInfoItemEntityArrayList = winnerInfoItemEntityArrayList;
    }

}
