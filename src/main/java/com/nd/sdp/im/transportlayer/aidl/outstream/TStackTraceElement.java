/*
 * Copies the class, method, file and line of a StackTraceElement into a Parcelable so that the
 * stack can cross processes. Its Parcel form is three strings and then an int. There is no empty
 * constructor: an instance comes either from a StackTraceElement or from a Parcel.
 */
package com.nd.sdp.im.transportlayer.aidl.outstream;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One line of the stack of an error that the core service reports to the IM core.
 */
public class TStackTraceElement implements Parcelable {
	private String className;
	private String methodName;
	private String fileName;
	private int lineNumber;

	/**
	 * Takes a snapshot of the element's values. As with StackTraceElement, fileName can be null,
	 * and lineNumber is negative when unknown (-2 marks a native method).
	 */
	public TStackTraceElement(StackTraceElement element) {
		className = element.getClassName();
		methodName = element.getMethodName();
		fileName = element.getFileName();
		lineNumber = element.getLineNumber();
	}

	/**
	 * Reads the three strings and then the int, mirroring writeToParcel. A change in either method
	 * has to be made in both.
	 */
	protected TStackTraceElement(Parcel in) {
		className = in.readString();
		methodName = in.readString();
		fileName = in.readString();
		lineNumber = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(className);
		dest.writeString(methodName);
		dest.writeString(fileName);
		dest.writeInt(lineNumber);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<TStackTraceElement> CREATOR = new Creator<TStackTraceElement>() {
		@Override
		public TStackTraceElement createFromParcel(Parcel in) {
			return new TStackTraceElement(in);
		}

		@Override
		public TStackTraceElement[] newArray(int size) {
			return new TStackTraceElement[size];
		}
	};

	public String getClassName() {
		return className;
	}

	public String getMethodName() {
		return methodName;
	}

	public String getFileName() {
		return fileName;
	}

	public int getLineNumber() {
		return lineNumber;
	}
}
