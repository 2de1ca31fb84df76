/*
 * Serializable user profile that mixes public and private fields. Most fields, such as the follow
 * counts, token, user id and name, are public. Their getters and setters only read or assign, so
 * direct field access and accessor calls see the same value. The fields headerbanner, followed,
 * level, vip and vipendtime are private and can be reached only through their accessors. Every
 * field is an int, boolean or String, so a whole instance can pass through Java object
 * serialization.
 */
package com.zensatra.wallpaper.bean.model;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * Public, so code may read or write it directly instead of through getBefollownum and
     * setBefollownum; both routes act on this same field.
     */
    public  int befollownum;
    /**
     * Private boolean, reached only through isFollowed and setFollowed; it is false until set.
     */
    private boolean followed;
    public  String deviceid;
    public  int epvalue;
    public  int follownum;
    public  String gender;
    /**
     * Private, reachable only through getHeaderbanner and setHeaderbanner, and null until set.
     */
    private String headerbanner;
    public  String iconpath;
    /**
     * Private int, reached only through getLevel and setLevel; it reads 0 until set.
     */
    private int level;
    public  String maxim;
    public  String phonenumber;
    public  String siconpath;
    public  int status;
    public  int supervisenum;
    public  String token;
    public  String userid;
    public  String username;
    /**
     * Private int with no meaning given to its values here; it reads 0 until setVip runs.
     */
    private  int vip;
    /**
     * Kept as plain text; this class never parses it as a time.
     */
    private  String vipendtime;

   public String getHeaderbanner() {
      return headerbanner;
   }

   public void setHeaderbanner(String headerbanner) {
      this.headerbanner = headerbanner;
   }


   public boolean isFollowed() {
      return followed;
   }

   public void setFollowed(boolean followed) {
      this.followed = followed;
   }

      public int getBefollownum() {
            return befollownum;
         }

         public String getDeviceid() {
        return deviceid;
      }

         public int getEpvalue() {
        return epvalue;
      }

         public int getFollownum() {
        return follownum;
      }

         public String getGender() {
        return gender;
      }

         public String getIconpath() {
        return iconpath;
      }

         public int getLevel() {
        return level;
      }

         public String getMaxim() {
        return maxim;
      }

         public String getPhonenumber() {
        return phonenumber;
      }

         public String getSiconpath() {
        return siconpath;
      }

         public int getStatus() {
        return status;
      }

         public int getSupervisenum() {
        return supervisenum;
      }

         public String getToken() {
        return token;
      }

         public String getUserid() {
        return userid;
      }

         public String getUsername() {
        return username;
      }

         public int getVip() {
        return vip;
      }

         public String getVipendtime() {
        return vipendtime;
      }

         public void setBefollownum(int befollownum) {
            this.befollownum=befollownum;
         }

         public void setDeviceid(String deviceid) {
            this.deviceid=deviceid;
      }

         public void setEpvalue(int epvalue) {
            this.epvalue=epvalue;
      }

         public void setFollownum(int follownum) {
            this.follownum=follownum;
      }

         public void setGender(String gender) {
            this.gender=gender;
      }

         public void setIconpath(String iconpath) {
            this.iconpath=iconpath;
      }

         public void setLevel(int level) {
            this.level=level;
      }

         public void setMaxim(String maxim) {
            this.maxim=maxim;
      }

         public void setPhonenumber(String phonenumber) {
            this.phonenumber=phonenumber;
      }

         public void setSiconpath(String siconpath) {
            this.siconpath=siconpath;
      }

         public void setStatus(int status) {
            this.status=status;
      }

         public void setSupervisenum(int supervisenum) {
            this.supervisenum=supervisenum;
      }

         public void setToken(String token) {
            this.token=token;
      }

         public void setUserid(String userid) {
            this.userid=userid;
      }

         public void setUsername(String username) {
            this.username=username;
      }

         public void setVip(int vip) {
            this.vip=vip;
      }

         public void setVipendtime(String vipendtime) {
            this.vipendtime=vipendtime;
      }

}
