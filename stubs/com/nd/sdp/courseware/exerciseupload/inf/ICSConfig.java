// Stand-in for the courseware answer upload's content-service settings (package absent from the sources): the
// session, service name, remote directory, tag and scope that attachments are uploaded with.
package com.nd.sdp.courseware.exerciseupload.inf;

public interface ICSConfig {

    String getSession();

    String getServiceName();

    String getRemoteDstPath();

    String getTag();

    int getScope();
}
