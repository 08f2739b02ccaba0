/*
 * Keeps one shared set of upload dates: single strings for id proof, resume, voice resume, photo
 * and company logo, and lists for certificates, video or presentation files, certificate awards
 * and id documents. The constructor is private, so the only instance comes from
 * createNewUploadInfo. getInstance returns whatever that call last stored.
 */
package com.quadalia.saralrozgar.dataObjects;

import java.util.ArrayList;

public class UploadInfoListHolder {
    private static UploadInfoListHolder sUploadInfo;

    /**
     * Returns null until createNewUploadInfo has run at least once, so callers must create the
     * instance before reading from it.
     */
    public static UploadInfoListHolder getInstance(){
        return sUploadInfo;
    }
    /**
     * Replaces any earlier instance with a fresh one whose fields are all null, so dates set on
     * the old instance are no longer reachable through getInstance.
     */
    public static void createNewUploadInfo(){
        sUploadInfo = new UploadInfoListHolder();

    }

    private UploadInfoListHolder() {
    }

    private String IdProofDate;

    private String ResumeDate;

    private String VoiceResumeDate;

    private String PhotoDate;

    /**
     * This and the other list fields are raw ArrayList, so the element type is not checked at
     * compile time and readers must know what was stored.
     */
    private ArrayList CertificateDate;

    public String getIdProofDate() {
        return IdProofDate;
    }

    public void setIdProofDate(String idProofDate) {
        IdProofDate = idProofDate;
    }

    public String getResumeDate() {
        return ResumeDate;
    }

    public void setResumeDate(String resumeDate) {
        ResumeDate = resumeDate;
    }

    public String getVoiceResumeDate() {
        return VoiceResumeDate;
    }

    public void setVoiceResumeDate(String voiceResumeDate) {
        VoiceResumeDate = voiceResumeDate;
    }

    public String getPhotoDate() {
        return PhotoDate;
    }

    public void setPhotoDate(String photoDate) {
        PhotoDate = photoDate;
    }

    public ArrayList getCertificateDate() {
        return CertificateDate;
    }

    public void setCertificateDate(ArrayList certificateDate) {
        CertificateDate = certificateDate;
    }

    public String getCompLogoDate() {
        return CompLogoDate;
    }

    public void setCompLogoDate(String compLogoDate) {
        CompLogoDate = compLogoDate;
    }

    public ArrayList getVideoPptDate() {
        return VideoPptDate;
    }

    public void setVideoPptDate(ArrayList videoPptDate) {
        VideoPptDate = videoPptDate;
    }

    public ArrayList getCertfAwardDate() {
        return CertfAwardDate;
    }

    public void setCertfAwardDate(ArrayList certfAwardDate) {
        CertfAwardDate = certfAwardDate;
    }

    public ArrayList getIdDocumentDate() {
        return IdDocumentDate;
    }

    public void setIdDocumentDate(ArrayList idDocumentDate) {
        IdDocumentDate = idDocumentDate;
    }

    private String CompLogoDate;

    private ArrayList VideoPptDate;

    private ArrayList CertfAwardDate;

    private ArrayList IdDocumentDate;
}
