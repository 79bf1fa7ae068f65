/*
 * Holds nine String values, each read and written through a plain getter and setter pair. Nothing
 * validates, trims or converts a value: a setter overwrites the previous one and a getter returns
 * whatever was last stored.
 */
package com.bralevo.shop.mobile.classroom.domain;

public class AddTeacher {

	/**
	 * A single declaration, so every field here is a String and is null until its setter runs.
	 */
	private String image, name, jingli, linian, tedian, subject, teachingYear, education, fengcai;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getJingli() {
		return jingli;
	}

	public void setJingli(String jingli) {
		this.jingli = jingli;
	}

	public String getLinian() {
		return linian;
	}

	public void setLinian(String linian) {
		this.linian = linian;
	}

	public String getTedian() {
		return tedian;
	}

	public void setTedian(String tedian) {
		this.tedian = tedian;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getTeachingYear() {
		return teachingYear;
	}

	public void setTeachingYear(String teachingYear) {
		this.teachingYear = teachingYear;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getFengcai() {
		return fengcai;
	}

	public void setFengcai(String fengcai) {
		this.fengcai = fengcai;
	}

}
