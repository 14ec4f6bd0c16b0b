/*
 * Holds one item of winner data, five strings and one int count, through plain accessors that
 * store and return values as given.
 */
package com.syrotor.model.entity;

/**
 *
 * <p>
 * Title: WinnerInfoItemEntity.java
 * </p>
 */
public class WinnerInfoItemEntity
{
    private String strWinNm;

    private String uId;
    private String uName;

    private String uSImg;
    private String uAtFlg;
    /**
     * Being an int, it reads 0 rather than null when never set. setWinnersNum assigns it without
     * this, which works because the parameter winnersNum differs in case from the field.
     */
    private int WinnersNum;

    public String getStrWinNm()
    {
        return strWinNm;
    }

    public int getWinnersNum()
    {
        return WinnersNum;
    }

    public void setWinnersNum(int winnersNum)
    {
        WinnersNum = winnersNum;
    }

    public void setStrWinNm(String strWinNm)
    {
        this.strWinNm = strWinNm;
    }

    public String getuId()
    {
        return uId;
    }

    public void setuId(String uId)
    {
        this.uId = uId;
    }

    public String getuName()
    {
        return uName;
    }

    public void setuName(String uName)
    {
        this.uName = uName;
    }

    public String getuSImg()
    {
        return uSImg;
    }

    public void setuSImg(String uSImg)
    {
        this.uSImg = uSImg;
    }

    public String getuAtFlg()
    {
        return uAtFlg;
    }

    public void setuAtFlg(String uAtFlg)
    {
        this.uAtFlg = uAtFlg;
    }
}
