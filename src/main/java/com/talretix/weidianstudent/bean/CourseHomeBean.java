/*
 * Holds one course page as nested plain records: the page wraps a Course, which holds its
 * Organization, plus lists of teachers (TcEntity) and signed-up parents (PEntity). No class has
 * setters or constructors, so fields are filled by reflection, as a JSON binder does, and each
 * getter returns its field as is. Absent values keep Java defaults: null for strings, lists and
 * nested records, 0 for numbers.
 */
package com.talretix.weidianstudent.bean;

import java.util.List;

/**
 * A face-to-face course page (data of mainCourse): the course with its institution, teachers and
 * parents who signed up.
 */
public class CourseHomeBean {

	private Course course;
	private String juLi;
	/** 1: premium course */
	private int primeState;
	/**
	 * Null when the data carries no list; nothing here replaces a missing list with an empty one,
	 * so callers must check before iterating.
	 */
	private List<TcEntity> tcList;
	private List<PEntity> pList;

	public Course getCourse() {
		return course;
	}

	public String getJuLi() {
		return juLi;
	}

	/**
	 * Returns 0 when the field is absent, which cannot be told apart from an explicit 0.
	 */
	public int getPrimeState() {
		return primeState;
	}

	public List<TcEntity> getTcList() {
		return tcList;
	}

	public List<PEntity> getPList() {
		return pList;
	}

	/**
	 * Its own primeState is a separate field from the page-level one, and nothing here keeps the
	 * two equal.
	 */
	public static class Course {
		private String id;
		private String name;
		/** relative path on the image host */
		private String coverUrl;
		/** "1" followed */
		private String isAttention;
		/**
		 * Price is a number while deposit and saleMoney are text, so any arithmetic on them needs
		 * parsing that can fail on empty or null text.
		 */
		private double price;
		/** 1: the deposit counts against the price */
		private int sale;
		private String deposit;
		private String saleMoney;
		private String subText;
		private int courseTimes;
		private String sectionText;
		private String gradeText;
		private String startTime;
		private int nums;
		private int primeState;
		/** chat id of the institution */
		private String ruankuID;
		/**
		 * Null when the course data has no organization object, so chained getters need a check.
		 */
		private Organization organization;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getCoverUrl() {
			return coverUrl;
		}

		public String getIsAttention() {
			return isAttention;
		}

		public double getPrice() {
			return price;
		}

		public int getSale() {
			return sale;
		}

		public String getDeposit() {
			return deposit;
		}

		public String getSaleMoney() {
			return saleMoney;
		}

		public String getSubText() {
			return subText;
		}

		public int getCourseTimes() {
			return courseTimes;
		}

		public String getSectionText() {
			return sectionText;
		}

		public String getGradeText() {
			return gradeText;
		}

		public String getStartTime() {
			return startTime;
		}

		public int getNums() {
			return nums;
		}

		public int getPrimeState() {
			return primeState;
		}

		public String getRuankuID() {
			return ruankuID;
		}

		public Organization getOrganization() {
			return organization;
		}
	}

	/**
	 * The institution behind a course, with its contact details, rating and a location given as
	 * address text plus coordinates.
	 */
	public static class Organization {
		private String id;
		private String name;
		private String avatar;
		private String phone;
		private String schoolIdErp;
		/** the classroom id on the gateway */
		private String schoolIdOne;
		private float score;
		private int commentCount;
		private String provinceStr;
		private String cityStr;
		private String districtStr;
		private String address;
		/**
		 * Both coordinates read 0.0 when absent, a valid point, so a missing location looks like a
		 * real one.
		 */
		private double latPointer;
		private double lngPointer;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getAvatar() {
			return avatar;
		}

		public String getPhone() {
			return phone;
		}

		public String getSchoolIdErp() {
			return schoolIdErp;
		}

		public String getSchoolIdOne() {
			return schoolIdOne;
		}

		public float getScore() {
			return score;
		}

		public int getCommentCount() {
			return commentCount;
		}

		public String getProvinceStr() {
			return provinceStr;
		}

		public String getCityStr() {
			return cityStr;
		}

		public String getDistrictStr() {
			return districtStr;
		}

		public String getAddress() {
			return address;
		}

		public double getLatPointer() {
			return latPointer;
		}

		public double getLngPointer() {
			return lngPointer;
		}
	}

	/** a teacher of the course */
	public static class TcEntity {
		/**
		 * Teaching years are kept as text, not as a number.
		 */
		private String avatar;
		private String name;
		private String teachingYear;
		private String education;
		private String teachingCharacter;

		public String getAvatar() {
			return avatar;
		}

		public String getName() {
			return name;
		}

		public String getTeachingYear() {
			return teachingYear;
		}

		public String getEducation() {
			return education;
		}

		public String getTeachingCharacter() {
			return teachingCharacter;
		}
	}

	/** a parent who signed up */
	public static class PEntity {
		/**
		 * A signed-up parent carries only an avatar path.
		 */
		private String avatar;

		public String getAvatar() {
			return avatar;
		}
	}
}
