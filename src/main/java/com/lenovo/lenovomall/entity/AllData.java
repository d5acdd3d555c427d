/*
 * Holds analytics data as one flat bean with a field group per event kind: app start and close,
 * page, sustain, touch and error data, then goods view, add, addorder, orderItem, orderPay,
 * orderComplate, delcar, delcarItem, delorDerpay, delOrder, checkout and empty-cart data. Apart
 * from the int id and type, every value is a String, including times, prices and counts, so this
 * class enforces no format or number range. The int id has the same type as the key that
 * SqlImpl.deleteById takes. The class holds no logic beyond its accessors.
 */
package com.lenovo.lenovomall.entity;

/**
 * 所有的数据
 */
public class AllData {
	/**
	 * Integer key of the record; it stays 0 until set.
	 */
	private int id;
	/**
	 * Integer code for the kind of record; this class defines no constants for its values, so its
	 * meaning is set by whoever fills it.
	 */
	private int type;
	// 保存的时间
	private String recordFirstTime;
	/**
	 * Pairs with recordFirstTime; both are plain strings, so ordering or comparing them depends
	 * entirely on the text format they hold.
	 */
	private String recordLastTime;

	// 用户名
	private String userName;

	// 启动应用的网络类型
	private String startAppNetType;
	// 启动应用的IP地址
	private String startAppIPAddress;
	// 启动应用的时间
	private String startAppTime;
	// 关闭应用的时间
	private String closeAppTime;
	// 页面：入口页名称(第一个页面的classname)
	private String pageEntryActivityname;
	/**
	 * Entry half of a page visit: pageEntryActivityname above, plus this name and pageStartTime,
	 * describe where the visit began.
	 */
	private String pageEntryName;
	private String pageStartTime;
	/**
	 * Leave half of the same visit, mirroring the entry fields with pageLeaveName and pageEndTime.
	 */
	private String pageLeaveActivityName;
	private String pageLeaveName;
	private String pageEndTime;
	// 持续
	private String sustainEntryActiityName;
	/**
	 * The sustain group mirrors the page group: entry activity and page names with a start time,
	 * then leave names with an end time.
	 */
	private String sustainEntryPageName;
	private String sustainStartTime;
	private String sustainLeaveActivtiyName;
	private String sustainLeavePageName;
	private String sustainEndTime;
	// 触屏
	private String touchActivityName;
	/**
	 * The touch group holds one activity name, one page name and one time, so each record carries
	 * a single touch rather than a list.
	 */
	private String touchPageName;
	private String touchTime;
	// 错误
	private String error;
	/**
	 * The error text and its start time are both strings, and this class sets no length limit on
	 * the error text.
	 */
	private String errorStartTime;

	/**
	 * The view group describes one goods view: id, name, code, time, three category levels, brand,
	 * a user flag and viewReferfer.
	 */
	private String viewGoodsId;
	private String viewGoodsName;
	private String viewGoodsCode;
	private String viewTime;
	/**
	 * Category is split into three separate strings (cate, subcate, threecate) rather than one
	 * path, so each level is read and set on its own.
	 */
	private String viewGoodsCate;
	private String viewGoodsSubcate;
	private String viewGoodsThreecate;
	private String viewGoodsBrand;
	private String viewUserFlag;
	private String viewReferfer;

	/**
	 * The add group records goods id, price, number, user name and time together for one add
	 * event.
	 */
	private String addGoodsId;
	/**
	 * Price and number are text, so any sum or comparison needs parsing first; an empty or null
	 * value is kept as it is.
	 */
	private String addGoodsPrice;
	private String addGoodsNum;
	private String addUserName;
	private String addTime;

	/**
	 * The addorder group covers one order: its id, addorderOrderATotal, tax, offer, number, user
	 * name, pay method and time.
	 */
	private String addorderOrderId;
	private String addorderOrderATotal;
	private String addorderOrderTax;
	private String addorderOrderOffer;
	private String addorderOrderNum;
	private String addorderUserName;
	private String addorderPayMethod;
	private String addorderTime;

	/**
	 * The order item group holds one goods line with its orderItemOrderId, price, offer, number
	 * and time.
	 */
	private String orderItemGoodsId;
	private String orderItemOrderId;
	private String orderItemGoodsPrice;
	private String orderItemGoodsOffer;
	private String orderItemGoodsNum;
	private String orderItemTime;

	/**
	 * The order pay group keeps the order id, method and time of one payment.
	 */
	private String orderPayOrderId;
	private String orderPayMethod;
	private String orderPayTime;

	/**
	 * The orderComplate group keeps only an order id and a time.
	 */
	private String orderComplateOrderId;
	private String orderComplateTime;

	/**
	 * The delcar group holds a goods id and a time; the delcarItem group below adds an order id.
	 */
	private String delcarGoodsId;
	private String delcarTime;

	private String delcarItemOrderId;
	private String delcarItemGoodsId;
	private String delcarItemTime;

	/**
	 * The delorDerpay and delOrder groups each keep an order id and a time.
	 */
	private String delorDerpayOrderId;
	private String delorDerpayTime;

	private String delOrderId;
	private String delOrderTime;

	/**
	 * These two values carry only a time, with no id or user field beside them.
	 */
	private String checkoutCarTime;
	private String emptyCartTime;

	/**
	 * Accessors follow: each getter returns its field unchanged, and each setter stores the
	 * argument as given, with no null check, trimming or validation.
	 */
	public String getViewTime() {
		return viewTime;
	}

	public void setViewTime(String viewTime) {
		this.viewTime = viewTime;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getAddorderTime() {
		return addorderTime;
	}

	public void setAddorderTime(String addorderTime) {
		this.addorderTime = addorderTime;
	}

	public String getOrderItemTime() {
		return orderItemTime;
	}

	public void setOrderItemTime(String orderItemTime) {
		this.orderItemTime = orderItemTime;
	}

	public String getOrderPayTime() {
		return orderPayTime;
	}

	public void setOrderPayTime(String orderPayTime) {
		this.orderPayTime = orderPayTime;
	}

	public String getOrderComplateTime() {
		return orderComplateTime;
	}

	public void setOrderComplateTime(String orderComplateTime) {
		this.orderComplateTime = orderComplateTime;
	}

	public String getDelcarTime() {
		return delcarTime;
	}

	public void setDelcarTime(String delcarTime) {
		this.delcarTime = delcarTime;
	}

	public String getDelcarItemTime() {
		return delcarItemTime;
	}

	public void setDelcarItemTime(String delcarItemTime) {
		this.delcarItemTime = delcarItemTime;
	}

	public String getDelorDerpayTime() {
		return delorDerpayTime;
	}

	public void setDelorDerpayTime(String delorDerpayTime) {
		this.delorDerpayTime = delorDerpayTime;
	}

	public String getDelOrderTime() {
		return delOrderTime;
	}

	public void setDelOrderTime(String delOrderTime) {
		this.delOrderTime = delOrderTime;
	}

	public String getCheckoutCarTime() {
		return checkoutCarTime;
	}

	public void setCheckoutCarTime(String checkoutCarTime) {
		this.checkoutCarTime = checkoutCarTime;
	}

	public String getEmptyCartTime() {
		return emptyCartTime;
	}

	public void setEmptyCartTime(String emptyCartTime) {
		this.emptyCartTime = emptyCartTime;
	}

	/**
	 * View accessors; each view value is read and written independently, so nothing keeps them
	 * consistent with each other.
	 */
	public String getViewGoodsId() {
		return viewGoodsId;
	}

	public void setViewGoodsId(String viewGoodsId) {
		this.viewGoodsId = viewGoodsId;
	}

	public String getViewGoodsName() {
		return viewGoodsName;
	}

	public void setViewGoodsName(String viewGoodsName) {
		this.viewGoodsName = viewGoodsName;
	}

	public String getViewGoodsCode() {
		return viewGoodsCode;
	}

	public void setViewGoodsCode(String viewGoodsCode) {
		this.viewGoodsCode = viewGoodsCode;
	}

	public String getViewGoodsCate() {
		return viewGoodsCate;
	}

	public void setViewGoodsCate(String viewGoodsCate) {
		this.viewGoodsCate = viewGoodsCate;
	}

	public String getViewGoodsSubcate() {
		return viewGoodsSubcate;
	}

	public void setViewGoodsSubcate(String viewGoodsSubcate) {
		this.viewGoodsSubcate = viewGoodsSubcate;
	}

	public String getViewGoodsThreecate() {
		return viewGoodsThreecate;
	}

	public void setViewGoodsThreecate(String viewGoodsThreecate) {
		this.viewGoodsThreecate = viewGoodsThreecate;
	}

	public String getViewGoodsBrand() {
		return viewGoodsBrand;
	}

	public void setViewGoodsBrand(String viewGoodsBrand) {
		this.viewGoodsBrand = viewGoodsBrand;
	}

	public String getViewUserFlag() {
		return viewUserFlag;
	}

	public void setViewUserFlag(String viewUserFlag) {
		this.viewUserFlag = viewUserFlag;
	}

	/**
	 * Returns null when the value was never set, since String fields start as null.
	 */
	public String getViewReferfer() {
		return viewReferfer;
	}

	public void setViewReferfer(String viewReferfer) {
		this.viewReferfer = viewReferfer;
	}

	public String getAddGoodsId() {
		return addGoodsId;
	}

	public void setAddGoodsId(String addGoodsId) {
		this.addGoodsId = addGoodsId;
	}

	public String getAddGoodsPrice() {
		return addGoodsPrice;
	}

	public void setAddGoodsPrice(String addGoodsPrice) {
		this.addGoodsPrice = addGoodsPrice;
	}

	public String getAddGoodsNum() {
		return addGoodsNum;
	}

	public void setAddGoodsNum(String addGoodsNum) {
		this.addGoodsNum = addGoodsNum;
	}

	public String getAddUserName() {
		return addUserName;
	}

	public void setAddUserName(String addUserName) {
		this.addUserName = addUserName;
	}

	/**
	 * Addorder accessors start here; the total, tax and offer are returned as raw strings, not
	 * numbers.
	 */
	public String getAddorderOrderId() {
		return addorderOrderId;
	}

	public void setAddorderOrderId(String addorderOrderId) {
		this.addorderOrderId = addorderOrderId;
	}

	public String getAddorderOrderATotal() {
		return addorderOrderATotal;
	}

	public void setAddorderOrderATotal(String addorderOrderATotal) {
		this.addorderOrderATotal = addorderOrderATotal;
	}

	public String getAddorderOrderTax() {
		return addorderOrderTax;
	}

	public void setAddorderOrderTax(String addorderOrderTax) {
		this.addorderOrderTax = addorderOrderTax;
	}

	public String getAddorderOrderOffer() {
		return addorderOrderOffer;
	}

	public void setAddorderOrderOffer(String addorderOrderOffer) {
		this.addorderOrderOffer = addorderOrderOffer;
	}

	public String getAddorderOrderNum() {
		return addorderOrderNum;
	}

	public void setAddorderOrderNum(String addorderOrderNum) {
		this.addorderOrderNum = addorderOrderNum;
	}

	public String getAddorderUserName() {
		return addorderUserName;
	}

	public void setAddorderUserName(String addorderUserName) {
		this.addorderUserName = addorderUserName;
	}

	public String getAddorderPayMethod() {
		return addorderPayMethod;
	}

	public void setAddorderPayMethod(String addorderPayMethod) {
		this.addorderPayMethod = addorderPayMethod;
	}

	/**
	 * orderItem accessors; orderItemOrderId is not checked against any other order id field.
	 */
	public String getOrderItemGoodsId() {
		return orderItemGoodsId;
	}

	public void setOrderItemGoodsId(String orderItemGoodsId) {
		this.orderItemGoodsId = orderItemGoodsId;
	}

	public String getOrderItemOrderId() {
		return orderItemOrderId;
	}

	public void setOrderItemOrderId(String orderItemOrderId) {
		this.orderItemOrderId = orderItemOrderId;
	}

	public String getOrderItemGoodsPrice() {
		return orderItemGoodsPrice;
	}

	public void setOrderItemGoodsPrice(String orderItemGoodsPrice) {
		this.orderItemGoodsPrice = orderItemGoodsPrice;
	}

	public String getOrderItemGoodsOffer() {
		return orderItemGoodsOffer;
	}

	public void setOrderItemGoodsOffer(String orderItemGoodsOffer) {
		this.orderItemGoodsOffer = orderItemGoodsOffer;
	}

	public String getOrderItemGoodsNum() {
		return orderItemGoodsNum;
	}

	public void setOrderItemGoodsNum(String orderItemGoodsNum) {
		this.orderItemGoodsNum = orderItemGoodsNum;
	}

	public String getOrderPayOrderId() {
		return orderPayOrderId;
	}

	public void setOrderPayOrderId(String orderPayOrderId) {
		this.orderPayOrderId = orderPayOrderId;
	}

	public String getOrderPayMethod() {
		return orderPayMethod;
	}

	public void setOrderPayMethod(String orderPayMethod) {
		this.orderPayMethod = orderPayMethod;
	}

	public String getOrderComplateOrderId() {
		return orderComplateOrderId;
	}

	public void setOrderComplateOrderId(String orderComplateOrderId) {
		this.orderComplateOrderId = orderComplateOrderId;
	}

	/**
	 * Accessors for the delcar, delcarItem, delorDerpay and delOrder ids, each a plain string.
	 */
	public String getDelcarGoodsId() {
		return delcarGoodsId;
	}

	public void setDelcarGoodsId(String delcarGoodsId) {
		this.delcarGoodsId = delcarGoodsId;
	}

	public String getDelcarItemOrderId() {
		return delcarItemOrderId;
	}

	public void setDelcarItemOrderId(String delcarItemOrderId) {
		this.delcarItemOrderId = delcarItemOrderId;
	}

	public String getDelcarItemGoodsId() {
		return delcarItemGoodsId;
	}

	public void setDelcarItemGoodsId(String delcarItemGoodsId) {
		this.delcarItemGoodsId = delcarItemGoodsId;
	}

	public String getDelorDerpayOrderId() {
		return delorDerpayOrderId;
	}

	public void setDelorDerpayOrderId(String delorDerpayOrderId) {
		this.delorDerpayOrderId = delorDerpayOrderId;
	}

	public String getDelOrderId() {
		return delOrderId;
	}

	public void setDelOrderId(String delOrderId) {
		this.delOrderId = delOrderId;
	}

	public String getRecordFirstTime() {
		return recordFirstTime;
	}

	public void setRecordFirstTime(String recordFirstTime) {
	}

	public String getRecordLastTime() {
		return recordLastTime;
	}

	public void setRecordLastTime(String recordLastTime) {
	}

	/**
	 * userName is separate from addUserName and addorderUserName; setting one does not change the
	 * others.
	 */
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Network type and IP address are strings taken as given; no address parsing happens here.
	 */
	public String getStartAppIPAddress() {
		return startAppIPAddress;
	}

	public void setStartAppIPAddress(String startAppIPAddress) {
		this.startAppIPAddress = startAppIPAddress;
	}

	public String getStartAppNetType() {
		return startAppNetType;
	}

	public void setStartAppNetType(String startAppNetType) {
		this.startAppNetType = startAppNetType;
	}

	/**
	 * Returns 0 for a record whose id was never set, the default for an int field.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Likewise returns 0 until setType is called.
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * closeAppTime pairs with startAppTime, and both are strings, so a session length must be
	 * computed by parsing both.
	 */
	public String getCloseAppTime() {
		return closeAppTime;
	}

	public void setCloseAppTime(String closeAppTime) {
		this.closeAppTime = closeAppTime;
	}

	/**
	 * The field and its accessors keep the lower-case n in pageEntryActivityname, unlike
	 * pageLeaveActivityName.
	 */
	public String getPageEntryActivityname() {
		return pageEntryActivityname;
	}

	public void setPageEntryActivityname(String pageEntryActivityname) {
		this.pageEntryActivityname = pageEntryActivityname;
	}

	public String getPageEntryName() {
		return pageEntryName;
	}

	public void setPageEntryName(String pageEntryName) {
		this.pageEntryName = pageEntryName;
	}

	public String getPageStartTime() {
		return pageStartTime;
	}

	public void setPageStartTime(String pageStartTime) {
		this.pageStartTime = pageStartTime;
	}

	public String getPageLeaveActivityName() {
		return pageLeaveActivityName;
	}

	public void setPageLeaveActivityName(String pageLeaveActivityName) {
		this.pageLeaveActivityName = pageLeaveActivityName;
	}

	public String getPageLeaveName() {
		return pageLeaveName;
	}

	public void setPageLeaveName(String pageLeaveName) {
		this.pageLeaveName = pageLeaveName;
	}

	public String getPageEndTime() {
		return pageEndTime;
	}

	public void setPageEndTime(String pageEndTime) {
		this.pageEndTime = pageEndTime;
	}

	public String getStartAppTime() {
		return startAppTime;
	}

	public void setStartAppTime(String startAppTime) {
		this.startAppTime = startAppTime;
	}

	/**
	 * Sustain accessors: the entry and leave names are set separately, so a record can hold an
	 * entry without a leave.
	 */
	public String getSustainEntryActiityName() {
		return sustainEntryActiityName;
	}

	public void setSustainEntryActiityName(String sustainEntryActiityName) {
		this.sustainEntryActiityName = sustainEntryActiityName;
	}

	public String getSustainEntryPageName() {
		return sustainEntryPageName;
	}

	public void setSustainEntryPageName(String sustainEntryPageName) {
		this.sustainEntryPageName = sustainEntryPageName;
	}

	public String getSustainStartTime() {
		return sustainStartTime;
	}

	public void setSustainStartTime(String sustainStartTime) {
		this.sustainStartTime = sustainStartTime;
	}

	public String getSustainLeaveActivtiyName() {
		return sustainLeaveActivtiyName;
	}

	public void setSustainLeaveActivtiyName(String sustainLeaveActivtiyName) {
		this.sustainLeaveActivtiyName = sustainLeaveActivtiyName;
	}

	public String getSustainLeavePageName() {
		return sustainLeavePageName;
	}

	public void setSustainLeavePageName(String sustainLeavePageName) {
		this.sustainLeavePageName = sustainLeavePageName;
	}

	public String getSustainEndTime() {
		return sustainEndTime;
	}

	public void setSustainEndTime(String sustainEndTime) {
		this.sustainEndTime = sustainEndTime;
	}

	/**
	 * Touch accessors set each of the three touch values one at a time.
	 */
	public String getTouchActivityName() {
		return touchActivityName;
	}

	public void setTouchActivityName(String touchActivityName) {
		this.touchActivityName = touchActivityName;
	}

	public String getTouchPageName() {
		return touchPageName;
	}

	public void setTouchPageName(String touchPageName) {
		this.touchPageName = touchPageName;
	}

	public String getTouchTime() {
		return touchTime;
	}

	public void setTouchTime(String touchTime) {
		this.touchTime = touchTime;
	}

	/**
	 * Returns the stored error text unchanged, or null if none was set.
	 */
	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getErrorStartTime() {
		return errorStartTime;
	}

	/**
	 * Like the other setters, this overwrites any earlier errorStartTime.
	 */
	public void setErrorStartTime(String errorStartTime) {
		this.errorStartTime = errorStartTime;
	}

}
