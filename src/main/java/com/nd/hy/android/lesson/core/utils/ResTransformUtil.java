/*
 * Converts lesson resources in both directions between PlatformResourceVo, which carries integer
 * type and status codes, and PlatformResource, which uses the ResourceType and ResourceStatus
 * enums. mapToResource and mapToResourceVo copy the shared fields and call the private translators
 * for type and status. The Vo keeps duration, page count and question count in separate fields,
 * but the resource carries whichever one applies in its single duration field, chosen by the
 * integer type code. The class holds no state, and both public methods return null for null input.
 */
package com.nd.hy.android.lesson.core.utils;

import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.ResourceStatus;
import com.nd.hy.android.lesson.data.model.ResourceType;

import java.util.Map;

public class ResTransformUtil {

    /**
     * resourceId fills both uuid and resourceId, and lessonId fills both lessonId and catalogId.
     */
    public static PlatformResource mapToResource(PlatformResourceVo resourceVo) {
        if (resourceVo == null) {
            return null;
        }

        PlatformResource resource = new PlatformResource();

        resource.setUuid(resourceVo.getResourceId());
        resource.setResourceId(resourceVo.getResourceId());
        resource.setType(transformResourceType(resourceVo));
        resource.setTitle(resourceVo.getName());
        resource.setStatus(transformResourceStatus(resourceVo.getStatus()));
        resource.setLessonId(resourceVo.getLessonId());
        resource.setKnowledgeId(resourceVo.getKnowledgeId());
        // Keeping the raw integer type lets mapToResourceVo restore it, since the enum cannot show
        // which live state produced code 17 on the way back.
        resource.setOriginalType(resourceVo.getType());
        resource.setCataType(resourceVo.getCataType());
        resource.setCatalogId(resourceVo.getLessonId());
        resource.setExData(resourceVo.getExData());
        resource.setFromKnowledge(resourceVo.isFromKnowledge());
        // The duration field is shared by type code: 0 copies the duration, 1 the page count, and
        // 9 and 10 the question count. Codes 3 and 5 copy the URL instead, and any other code, 17
        // included, leaves both fields unset.
        switch (resourceVo.getType()) {
            case 0:
                resource.setDuration(resourceVo.getDuration());
                break;
            case 1:
                resource.setDuration(resourceVo.getPageCount());
                break;
            case 3:
            case 5:
                resource.setUrlLocation(resourceVo.getUrlLocation());
                break;
            case 9:
            case 10:
                resource.setDuration(resourceVo.getQuestionCount());
                break;

        }

        return resource;
    }

    /**
     * The setters for the id, the type and the lesson id each run twice, and the later call wins.
     * The Vo therefore ends up with resourceId, the original type code and catalogId.
     */
    public static PlatformResourceVo mapToResourceVo(PlatformResource resource) {
        if (resource == null) {
            return null;
        }

        PlatformResourceVo resVo = new PlatformResourceVo();

        resVo.setResourceId(resource.getUuid());
        resVo.setResourceId(resource.getResourceId());
        resVo.setType(transformResourceTypeInt(resource.getType()));
        resVo.setName(resource.getTitle());
        resVo.setStatus(transformResourceStatusInt(resource.getStatus()));
        resVo.setLessonId(resource.getLessonId());
        resVo.setType(resource.getOriginalType());
        resVo.setCataType(resource.getCataType());
        resVo.setLessonId(resource.getCatalogId());
        resVo.setKnowledgeId(resource.getKnowledgeId());
        resVo.setExData(resource.getExData());
        resVo.setFromKnowledge(resource.isFromKnowledge());
        // Splits the single duration value back into the field its type code expects; for codes 1,
        // 9 and 10 the value is narrowed by an int cast.
        switch (resVo.getType()) {
            case 0:
                resVo.setDuration(resource.getDuration());
                break;
            case 1:
                resVo.setPageCount((int) resource.getDuration());
                break;
            case 3:
            case 5:
                resVo.setUrlLocation(resource.getUrlLocation());
                break;
            case 9:
            case 10:
                resVo.setQuestionCount((int) resource.getDuration());
                break;
        }

        return resVo;
    }

    /**
     * Maps the integer type code to the enum; null input or an unlisted code gives LESSON_UNKNOWN.
     */
    private static ResourceType transformResourceType(PlatformResourceVo resource) {
        ResourceType type = ResourceType.LESSON_UNKNOWN;
        if (resource == null) {
            return type;
        }
        switch (resource.getType()) {
            case 0:
                type = ResourceType.LESSON_VIDEO;
                break;
            case 1:
                type = ResourceType.LESSON_DOCUMENT;
                break;
            case 3:
                type = ResourceType.LESSON_URL;
                break;
            case 5:
                type = ResourceType.LESSON_SCORM;
                break;
            case 9:
                type = ResourceType.LESSON_EXERCISE;
                break;
            case 10:
                type = ResourceType.LESSON_QUIZ;
                break;
            case 17:
                // Live resources (code 17) are split by the live_status entry in exData. The value
                // -1 stands for a missing map or key and falls to the default branch. The cast
                // unboxes the stored Object, so the entry must be an Integer.
                int status = -1;
                Map<String, Object> exData = resource.getExData();
                if (exData != null && exData.containsKey("live_status")) {
                    status = (int) exData.get("live_status");
                }
                switch (status) {
                    case 0:
                        type = ResourceType.LESSON_LIVE_NOT_STARTED;
                        break;
                    case 1:
                        type = ResourceType.LESSON_LIVE;
                        break;
                    case 2:
                        type = ResourceType.LESSON_LIVE_NO_RECORD;
                        break;
                    case 5:
                        type = ResourceType.LESSON_LIVE_IN_PREPARATION;
                        break;
                    case 6:
                        type = ResourceType.LESSON_LIVE_RECORD_READY;
                        break;
                    default:
                        type = ResourceType.LESSON_UNKNOWN;
                        break;
                }
                break;
        }

        return type;
    }

    /**
     * Inverse of transformResourceType: all five live enums collapse to 17, and LESSON_UNKNOWN,
     * null or any other value yields -1.
     */
    private static int transformResourceTypeInt(ResourceType type) {
        int typeInt = -1;

        if (ResourceType.LESSON_VIDEO == type) {
            typeInt = 0;
        } else if (ResourceType.LESSON_DOCUMENT == type) {
            typeInt = 1;
        } else if (ResourceType.LESSON_URL == type) {
            typeInt = 3;
        } else if (ResourceType.LESSON_SCORM == type) {
            typeInt = 5;
        } else if (ResourceType.LESSON_EXERCISE == type) {
            typeInt = 9;
        } else if (ResourceType.LESSON_QUIZ == type) {
            typeInt = 10;
        } else if (ResourceType.LESSON_LIVE_NOT_STARTED == type ||
                ResourceType.LESSON_LIVE == type ||
                ResourceType.LESSON_LIVE_NO_RECORD == type ||
                ResourceType.LESSON_LIVE_IN_PREPARATION == type ||
                ResourceType.LESSON_LIVE_RECORD_READY == type) {
            typeInt = 17;
        }


        return typeInt;
    }

    /**
     * Codes 0, 1 and 2 map to UNDO, STUDYING and FINISH; every other code, negatives included, is
     * treated as LOCK.
     */
    private static ResourceStatus transformResourceStatus(int status) {

        if (status == 0) {
            return ResourceStatus.UNDO;
        } else if (1 == status) {
            return ResourceStatus.STUDYING;
        } else if (2 == status) {
            return ResourceStatus.FINISH;
        }
        return ResourceStatus.LOCK;
    }

    /**
     * LOCK and any unlisted status, null included, become 4. For example, a code of 3 read by
     * transformResourceStatus becomes LOCK and comes back as 4 after a round trip.
     */
    private static int transformResourceStatusInt(ResourceStatus status) {

        if (ResourceStatus.UNDO == status) {
            return 0;
        } else if (ResourceStatus.STUDYING == status) {
            return 1;
        } else if (ResourceStatus.FINISH == status) {
            return 2;
        }
        return 4;
    }

}
