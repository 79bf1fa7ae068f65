/*
 * Holds one course detail as plain text fields set and read one by one, with no parsing, defaults
 * or validation. A getter returns null until its setter is called. The course fields and the
 * organization fields sit side by side, and nothing here ties them together.
 */
package com.bralevo.shop.mobile.classroom.model;

/**
 * 课程详情：课程本身的信息和开课机构（名称、头像、电话）。
 */
public class CourseDetail {

	/**
	 * A String like every other field, so compare it with equals.
	 */
	private String id;
	private String name;
	private String state;
	private String subject;
	private String section;
	private String grade;
	/**
	 * Text as received. Converting it to a number is left to the caller.
	 */
	private String price;
	private String url;
	private String total;
	/**
	 * total and nums are stored independently, and this class keeps no relation between them.
	 */
	private String nums;
	private String courseTime;
	private String duration;
	/**
	 * startTime and endTime are separate strings, and nothing checks that one comes before the
	 * other.
	 */
	private String startTime;
	private String endTime;
	private String description;
	private String comment;
	/**
	 * address, province, city and district are kept apart, and nothing here joins them into one
	 * line.
	 */
	private String address;
	private String province;
	private String city;
	private String district;
	private String className;
	private String classUrl;
	private String phone;
	/**
	 * Held as text rather than a boolean, so readers compare its string value, and it is null
	 * until set.
	 */
	private String isAttention;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getNums() {
		return nums;
	}

	public void setNums(String nums) {
		this.nums = nums;
	}

	public String getCourseTime() {
		return courseTime;
	}

	public void setCourseTime(String courseTime) {
		this.courseTime = courseTime;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getClassUrl() {
		return classUrl;
	}

	public void setClassUrl(String classUrl) {
		this.classUrl = classUrl;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getIsAttention() {
		return isAttention;
	}

	public void setIsAttention(String isAttention) {
		this.isAttention = isAttention;
	}

}
