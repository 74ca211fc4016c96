package es.telvaro.gazzanet.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ue.projects.framework.uecoreeditorial.UEBaseActivity;

import es.telvaro.gazzanet.R;
import login.SignInStandIn;

/**
 * Sign-in form (user, password, a button) that the article detail opens to comment. On success it
 * finishes with RESULT_OK and the signed-in user's name in {@link #EXTRA_USER_NAME}; leaving it
 * otherwise gives RESULT_CANCELED.
 */
public class LoginActivity extends UEBaseActivity {

    /** Result extra: the signed-in user's name. */
    public static final String EXTRA_USER_NAME = "user_name";

    private EditText mUser;
    private EditText mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mUser = findViewById(R.id.login_user);
        mPassword = findViewById(R.id.login_password);
        mUser.setHint(R.string.login_user_hint);
        mPassword.setHint(R.string.login_password_hint);
        Button button = findViewById(R.id.login_button);
        button.setText(R.string.login_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
    }

    private void signIn() {
        String userName = SignInStandIn.signIn(mUser.getText().toString(), mPassword.getText().toString());
        // A null name means the sign-in failed. The form stays open with the error on the password
        // field.
        if (userName == null) {
            mPassword.setError(getString(R.string.login_error));
            return;
        }
        // Only this path sets a result. Leaving by back keeps Android's default RESULT_CANCELED.
        Intent data = new Intent();
        data.putExtra(EXTRA_USER_NAME, userName);
        setResult(RESULT_OK, data);
        finish();
    }
}
