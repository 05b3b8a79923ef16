/*
 * Declares one typed DBFlow property per column of the `TrainCourse` table and resolves column
 * names back to those properties. They serve TrainCourse_Adapter, and content-provider queries
 * through PROPERTY_CONVERTER. getAllColumnProperties gives the columns in insert order, and
 * getProperty maps a quoted or unquoted name to its property.
 */
package com.nd.hy.e.train.certification.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.DoubleProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * 课程表
 */

public final class TrainCourse_Table {
	/**
	 * Names resolve through getProperty, so an unknown name throws IllegalArgumentException
	 * instead of returning null. The initializer's branch never runs, since Boolean.FALSE unboxes
	 * to false.
	 */
	public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public IProperty fromName(String propertyName) {
			return TrainCourse_Table.getProperty(propertyName);
		}
	};

	/**
	 * This is the primary key column and the only one in the adapter's primary condition clause.
	 * Each property here ties a column name to TrainCourse.class.
	 */
	public static final Property<String> trainCourseId = new Property<String>(TrainCourse.class, "trainCourseId");

	public static final Property<String> trainId = new Property<String>(TrainCourse.class, "trainId");

	public static final Property<String> courseId = new Property<String>(TrainCourse.class, "courseId");

	public static final IntProperty courseType = new IntProperty(TrainCourse.class, "courseType");

	public static final Property<String> title = new Property<String>(TrainCourse.class, "title");

	public static final Property<String> frontCoverObjectId = new Property<String>(TrainCourse.class, "frontCoverObjectId");

	public static final Property<String> frontCoverUrl = new Property<String>(TrainCourse.class, "frontCoverUrl");

	public static final Property<String> summary = new Property<String>(TrainCourse.class, "summary");

	/**
	 * DoubleProperty is used for the REAL columns hour and finishHour, and IntProperty for the
	 * primitive int columns.
	 */
	public static final DoubleProperty hour = new DoubleProperty(TrainCourse.class, "hour");

	public static final DoubleProperty finishHour = new DoubleProperty(TrainCourse.class, "finishHour");

	public static final IntProperty experienceType = new IntProperty(TrainCourse.class, "experienceType");

	public static final IntProperty progress = new IntProperty(TrainCourse.class, "progress");

	public static final IntProperty finishResourceCount = new IntProperty(TrainCourse.class, "finishResourceCount");

	public static final IntProperty resourceTotalCount = new IntProperty(TrainCourse.class, "resourceTotalCount");

	public static final IntProperty periodDisplayType = new IntProperty(TrainCourse.class, "periodDisplayType");

	/**
	 * A plain Property<Integer> rather than IntProperty, matching the Integer field that the
	 * adapter writes as NULL when absent.
	 */
	public static final Property<Integer> source = new Property<Integer>(TrainCourse.class, "source");

	public static final Property<String> businessType = new Property<String>(TrainCourse.class, "businessType");

	public static final IntProperty passStatus = new IntProperty(TrainCourse.class, "passStatus");

	public TrainCourse_Table() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * A new array is built on each call, so a caller may change it without affecting others. Its
	 * order must stay in step with the adapter's positional bindings and insert query.
	 */
	public static final IProperty[] getAllColumnProperties() {
		return new IProperty[]{trainCourseId,trainId,courseId,courseType,title,frontCoverObjectId,frontCoverUrl,summary,hour,finishHour,experienceType,progress,finishResourceCount,resourceTotalCount,periodDisplayType,source,businessType,passStatus};
	}

	public static BaseProperty getProperty(String columnName) {
		// Wraps the name in backticks unless it is already quoted, so both title and `title` reach
		// the `title` case. Matching is exact and case-sensitive, so Title falls to the default
		// and throws.
		columnName = QueryBuilder.quoteIfNeeded(columnName);
		switch (columnName) {
			case "`trainCourseId`": {
				return trainCourseId;
			}
			case "`trainId`": {
				return trainId;
			}
			case "`courseId`": {
				return courseId;
			}
			case "`courseType`": {
				return courseType;
			}
			case "`title`": {
				return title;
			}
			case "`frontCoverObjectId`": {
				return frontCoverObjectId;
			}
			case "`frontCoverUrl`": {
				return frontCoverUrl;
			}
			case "`summary`": {
				return summary;
			}
			case "`hour`": {
				return hour;
			}
			case "`finishHour`": {
				return finishHour;
			}
			case "`experienceType`": {
				return experienceType;
			}
			case "`progress`": {
				return progress;
			}
			case "`finishResourceCount`": {
				return finishResourceCount;
			}
			case "`resourceTotalCount`": {
				return resourceTotalCount;
			}
			case "`periodDisplayType`": {
				return periodDisplayType;
			}
			case "`source`": {
				return source;
			}
			case "`businessType`": {
				return businessType;
			}
			case "`passStatus`": {
				return passStatus;
			}
			default:
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
	}
}
