/*
 * Pairs a score band, from lowScore to highScore, with the suggestion text for it, the assessment
 * it belongs to and an optional shareUrl. The constructors and setters store the bounds as given,
 * so it is left to callers whether they are inclusive and whether low stays below high. The
 * three-argument constructor sets only the band and the text, leaving id at 0 and the assessment
 * null. No constructor sets shareUrl.
 */
package com.xf.personalEF.oramirror.health.domain;

public class PsychologicalAssessmentSuggest{

    private int id;

    /**
     * For example, a lowScore of 0 and a highScore of 20 form one band, and a score of 15 lies
     * within it while 25 does not.
     */
    private double lowScore;
    private double highScore;

    private String shareUrl;

    private PsychologicalAssessment psychologicalAssessment;
    private String suggest;

    public PsychologicalAssessmentSuggest() {

    }

    public PsychologicalAssessmentSuggest(int id, double lowScore,
                                          double highScore, String suggest,
                                          PsychologicalAssessment psychologicalAssessment) {
        this.id = id;
        this.lowScore = lowScore;
        this.highScore = highScore;
        this.suggest = suggest;
        this.psychologicalAssessment = psychologicalAssessment;
    }

    public PsychologicalAssessmentSuggest(double lowScore, double highScore,
                                          String suggest) {
        this.lowScore = lowScore;
        this.highScore = highScore;
        this.suggest = suggest;
    }

    @Override
    public String toString() {
        // shareUrl is not printed, while the assessment is printed in full with its questions.
        return "PsychologicalAssessmentSuggest [id=" + id + ", lowScore="
                + lowScore + ", highScore=" + highScore + ", suggest="
                + suggest + ", psychologicalAssessment="
                + psychologicalAssessment + "]";
    }

    public int getId() {
        return id;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getLowScore() {
        return lowScore;
    }

    public void setLowScore(double lowScore) {
        this.lowScore = lowScore;
    }

    public double getHighScore() {
        return highScore;
    }

    public void setHighScore(double highScore) {
        this.highScore = highScore;
    }

    public String getSuggest() {
        return suggest;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public PsychologicalAssessment getPsychologicalAssessment() {
        return psychologicalAssessment;
    }

    public void setPsychologicalAssessment(
            PsychologicalAssessment psychologicalAssessment) {
        this.psychologicalAssessment = psychologicalAssessment;
    }

}
