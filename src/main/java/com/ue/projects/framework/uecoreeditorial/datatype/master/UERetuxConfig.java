/*
 * Holds one configuration record and lets Android pass it between components as a Parcelable. The
 * record has a boxed on/off flag, four strings, several int settings and a list of segment
 * strings. Values come in through the constructor or the setters and go out through the getters,
 * toString and writeToParcel. writeToParcel and the protected Parcel constructor form a pair: the
 * constructor reads each field back in the same order and with the matching Parcel call, so adding
 * or moving a field means changing both together.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UERetuxConfig implements Parcelable {
    /**
     * Parcel code
     */
    public static final Creator<UERetuxConfig> CREATOR = new Creator<UERetuxConfig>() {
        @Override
        public UERetuxConfig createFromParcel(Parcel in) {
            return new UERetuxConfig(in);
        }

        @Override
        public UERetuxConfig[] newArray(int size) {
            return new UERetuxConfig[size];
        }
    };
    /**
     * Atributos
     */
    private Boolean mActivateRetux;
    private String mChannel;
    private String mChannelPremium;
    private String mKey;
    private String mTokenLambda;
    private int mTimeToken;
    private int mNumberMessagesUserDefaultHeavyUser;
    private int mTimeDelay;
    /**
     * The parameterized constructor does not take this value, so it stays 0 unless
     * setTimeDelayConnection is called or a parcel supplies it.
     */
    private int mTimeDelayConexion;
    private int mPercentage;
    /**
     * The constructor and the setter store the caller's list reference and the getter returns it,
     * so changes the caller makes to that list show up here.
     */
    private  List<String> mSegmentsHeavyUsers;
    private int mTimeUserDefaultHeavyUser;

    /**
     * Constructor
     */
    public UERetuxConfig() {
    }

    /* Constructor con parámetros */
    public UERetuxConfig(Boolean activateRetux, String channel, String channelPremium, String key, String tokenLambda, int timeToken, List<String> segmentsHeavyUsers, int timeUserDefaultHeavyUser, int numberMessagesUserDefaultHeavyUser, int timeDelay, int percentage) {
        this.mActivateRetux = activateRetux;
        this.mChannel = channel;
        this.mChannelPremium = channelPremium;
        this.mKey = key;
        this.mTokenLambda = tokenLambda;
        this.mTimeToken = timeToken;
        this.mSegmentsHeavyUsers = segmentsHeavyUsers;
        this.mTimeUserDefaultHeavyUser = timeUserDefaultHeavyUser;
        this.mNumberMessagesUserDefaultHeavyUser = numberMessagesUserDefaultHeavyUser;
        this.mTimeDelay = timeDelay;
        this.mPercentage = percentage;
    }

    /**
     * Getter y setter
     */
    public Boolean getActivateRetux() {
        return mActivateRetux;
    }

    public void setActivateRetux(Boolean activateRetux) {
        this.mActivateRetux = activateRetux;
    }

    public String getChannel() {
        return mChannel;
    }

    public void setChannel(String channel) {
        this.mChannel = channel;
    }

    public int getPercentage() {
        return mPercentage;
    }

    public void setPercentage(int percentage) {
        mPercentage = percentage;
    }

    public String getChannelPremium() {
        return mChannelPremium;
    }

    public void setChannelPremium(String channelPremium) {
        this.mChannelPremium = channelPremium;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        this.mKey = key;
    }

    public String getTokenLambda() {

        return mTokenLambda;
    }

    public void setTokenLambda(String tokenLambda) {

        this.mTokenLambda = tokenLambda;
    }


    public int getTimeToken() {
        return mTimeToken;
    }

    public void setTimeToken(int timeToken) {
        mTimeToken = timeToken;
    }

    public List<String> getSegmentsHeavyUsers() {
        return mSegmentsHeavyUsers;
    }

    public void setSegmentsHeavyUsers(List<String> segmentsHeavyUsers) {
        this.mSegmentsHeavyUsers = segmentsHeavyUsers;
    }

    public int getTimeUserDefaultHeavyUser() {
        return mTimeUserDefaultHeavyUser;
    }

    public void setTimeUserDefaultHeavyUser(int timeUserDefaultHeavyUser) {
        this.mTimeUserDefaultHeavyUser = timeUserDefaultHeavyUser;
    }

    public int getNumberMessagesUserDefaultHeavyUser() {
        return mNumberMessagesUserDefaultHeavyUser;
    }

    public void setNumberMessagesUserDefaultHeavyUser(int numberMessagesUserDefaultHeavyUser) {
        this.mNumberMessagesUserDefaultHeavyUser = numberMessagesUserDefaultHeavyUser;
    }


    public int getTimeDelay() {
        return mTimeDelay;
    }

    public void setTimeDelay(int timeDelay) {
        this.mTimeDelay = timeDelay;
    }

    public int getTimeDelayConnection() {
        return mTimeDelayConexion;
    }

    public void setTimeDelayConnection(int timeDelayConexion) {
        this.mTimeDelayConexion= timeDelayConexion;
    }

    @Override
    public String toString() {
        return "UERetuxConfig{" +
                "mActivateRetux =" + mActivateRetux +
                ", mChannel ='" + mChannel + '\'' +
                ", mChannelPremium ='" + mChannelPremium + '\'' +
                ", mKey = '" + mKey + '\'' +
                ", mTokenLambda = '" + mTokenLambda + '\'' +
                ", mTimeToken = '" + mTimeToken + '\'' +
                ", mSegmentsHeavyUsers = '" + mSegmentsHeavyUsers + '\'' +
                ", mTimeUserDefaultHeavyUser = '" +  mTimeUserDefaultHeavyUser + '\'' +
                ", mNumberMessagesUserDefaultHeavyUser = '" + mNumberMessagesUserDefaultHeavyUser + '\'' +
                ", mTimeDelay = '" + mTimeDelay + '\'' +
                ", mPercentage = '" + mPercentage + '\'' +
                '}';
    }


    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before the value, which lets a null Boolean go through; the
        // constructor reads it back with readValue.
        dest.writeValue(this.mActivateRetux);
        dest.writeString(this.mChannel);
        dest.writeString(this.mChannelPremium);
        dest.writeString(this.mKey);
        dest.writeString(this.mTokenLambda);
        dest.writeInt(this.mTimeToken);
        // writeList tags each element, so the reading side has to use readList.
        dest.writeList(this.mSegmentsHeavyUsers);
        dest.writeInt(this.mTimeUserDefaultHeavyUser);
        dest.writeInt(this.mNumberMessagesUserDefaultHeavyUser);
        dest.writeInt(this.mTimeDelay);
        dest.writeInt(this.mTimeDelayConexion);
        dest.writeInt(this.mPercentage);
    }

    /**
     * Each read must match the write in the same position and of the same type; one mismatch
     * shifts every later field onto the wrong bytes.
     */
    protected UERetuxConfig(Parcel in) {
        this.mActivateRetux = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mChannel = in.readString();
        this.mChannelPremium = in.readString();
        this.mKey = in.readString();
        this.mTokenLambda = in.readString();
        this.mTimeToken = in.readInt();
        // Read back in the same format writeList used
        this.mSegmentsHeavyUsers = new ArrayList<>();
        in.readList(this.mSegmentsHeavyUsers, String.class.getClassLoader());
        this.mTimeUserDefaultHeavyUser = in.readInt();
        this.mNumberMessagesUserDefaultHeavyUser = in.readInt();
        this.mTimeDelay = in.readInt();
        // Read here, between mTimeDelay and mPercentage, to match its slot in writeToParcel.
        this.mTimeDelayConexion = in.readInt();
        this.mPercentage = in.readInt();
    }
}
