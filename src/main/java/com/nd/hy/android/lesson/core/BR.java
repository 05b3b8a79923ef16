/*
 * Integer ids naming the bindable properties used by Android data binding. _all is 0 and the other
 * names take consecutive values from 1 to 40 in sorted order of name, so each id is unique.
 */
package com.nd.hy.android.lesson.core;

import com.nd.sdp.imapp.fix.Hack;

public class BR {
  /**
   * Id 0 is the one data binding uses to report that all properties have changed, rather than one
   * property.
   */
  public static final int _all = 0;
  public static final int actionHandler = 1;
  public static final int addNote = 2;
  public static final int avatar1 = 3;
  public static final int avatar2 = 4;
  public static final int avatar3 = 5;
  public static final int avatarUrl = 6;
  public static final int content = 7;
  public static final int coureTab = 8;
  public static final int courseNotStartNoteCount = 9;
  public static final int courseTabBottom = 10;
  public static final int createTime = 11;
  public static final int currentUserAvatar = 12;
  public static final int currentUserDisplayName = 13;
  public static final int displayName = 14;
  public static final int exceerptedCountEquals0 = 15;
  public static final int excerptFromUserName = 16;
  public static final int excerptedCount = 17;
  public static final int formalStatus = 18;
  public static final int fromAllNote = 19;
  public static final int fromExcepted = 20;
  public static final int iExcerpted = 21;
  public static final int iPraised = 22;
  public static final int isCanExcerpt = 23;
  public static final int isOpen = 24;
  public static final int mCurrentUserAvatar = 25;
  public static final int myNote = 26;
  public static final int myNoteAndFromExcerpted = 27;
  public static final int myNoteAndReportedMoreThanFour = 28;
  public static final int noteId = 29;
  public static final int noteItem = 30;
  public static final int num = 31;
  public static final int open = 32;
  public static final int praiseText = 33;
  public static final int showInteriorAddNoteBtn = 34;
  public static final int startStudyYet = 35;
  public static final int updateTime = 36;
  public static final int userId = 37;
  public static final int util = 38;
  public static final int viewPraise = 39;
  public static final int viewPraiseMyNote = 40;

  /**
   * Boolean.FALSE unboxes to false, so the print is never reached and the block only names Hack.
   */
  public BR() {
    if(Boolean.FALSE) {
      System.out.println(Hack.class);
    }

  }
}
