/*
 * Resolves data-binding lookups for four note screen layouts. A layout resource id is turned into
 * its generated binding by calling that binding's static bind, a root view tag string is turned
 * back into a layout id, and a numeric binding variable id is turned into its name through a name
 * table. Unknown ids and tags give null or 0 rather than an error, so callers must check the
 * result.
 */
package android.databinding;

import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.note.databinding.EleNoteFragmentNoteDetailBinding;
import com.nd.ele.android.note.databinding.IncludeEleNoteCourseTabListBottomBinding;
import com.nd.ele.android.note.databinding.IncludeEleNoteCourseTabListHeaderBinding;
import com.nd.ele.android.note.databinding.IncludeEleNoteListItemNoteBinding;
import com.nd.sdp.imapp.fix.Hack;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 16;

  public DataBinderMapper() {
if(Boolean.FALSE){System.out.println(Hack.class);}  }

  /**
   * Each case passes the view and component straight to the matching generated binding's bind; a
   * layout id not listed here falls out of the switch and yields null.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    switch(layoutId) {
                case R.layout.ele_note_fragment_note_detail: {
          return EleNoteFragmentNoteDetailBinding.bind(view, bindingComponent);
        }
                case R.layout.include_ele_note_course_tab_list_bottom: {
          return IncludeEleNoteCourseTabListBottomBinding.bind(view, bindingComponent);
        }
                case R.layout.include_ele_note_course_tab_list_header: {
          return IncludeEleNoteCourseTabListHeaderBinding.bind(view, bindingComponent);
        }
                case R.layout.include_ele_note_list_item_note: {
          return IncludeEleNoteListItemNoteBinding.bind(view, bindingComponent);
        }
          }
    return null;
  }

  /**
   * This multi-root overload returns null for every layout id and argument.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The switch runs on the tag's hash and each case then compares the full string, so a
    // different tag sharing a case's hash falls through to break and ends at return 0, as does any
    // unknown tag; a tag such as layout/ele_note_fragment_note_detail_0 maps to that layout's id.
    final int code = tag.hashCode();
    switch(code) {
        case -1642290946: {
            if(tag.equals("layout/include_ele_note_list_item_note_0")) {
                    return R.layout.include_ele_note_list_item_note;
            }
            break;
        }
        case -91644769: {
            if(tag.equals("layout/include_ele_note_course_tab_list_bottom_0")) {
                    return R.layout.include_ele_note_course_tab_list_bottom;
            }
            break;
        }
        case 529876391: {
            if(tag.equals("layout/ele_note_fragment_note_detail_0")) {
                    return R.layout.ele_note_fragment_note_detail;
            }
            break;
        }
        case 931157121: {
            if(tag.equals("layout/include_ele_note_course_tab_list_header_0")) {
                    return R.layout.include_ele_note_course_tab_list_header;
            }
            break;
        }
    }
    return 0;
  }

  /**
   * The id is the position in sKeys: id 2 gives addNote, id 40 gives viewPraiseMyNote, and 41 or
   * any negative id is out of range and gives null.
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[id];
  }

    /**
     * Being a nested class, its array is built only when convertBrIdToString first touches it, by
     * ordinary class initialization.
     */
    private static class InnerBrLookup {
    static String[] sKeys = new String[] {"_all",
            "actionHandler",
            "addNote",
            "avatar1",
            "avatar2",
            "avatar3",
            "avatarUrl",
            "content",
            "coureTab",
            "courseNotStartNoteCount",
            "courseTabBottom",
            "createTime",
            "currentUserAvatar",
            "currentUserDisplayName",
            "displayName",
            "exceerptedCountEquals0",
            "excerptFromUserName",
            "excerptedCount",
            "formalStatus",
            "fromAllNote",
            "fromExcepted",
            "iExcerpted",
            "iPraised",
            "isCanExcerpt",
            "isOpen",
            "mCurrentUserAvatar",
            "myNote",
            "myNoteAndFromExcerpted",
            "myNoteAndReportedMoreThanFour",
            "noteId",
            "noteItem",
            "num",
            "open",
            "praiseText",
            "showInteriorAddNoteBtn",
            "startStudyYet",
            "updateTime",
            "userId",
            "util",
            "viewPraise",
            "viewPraiseMyNote"};

    private InnerBrLookup() {
if(Boolean.FALSE){System.out.println(Hack.class);}    }
  }
}
