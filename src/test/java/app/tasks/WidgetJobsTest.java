/*
 * Each test runs one list widget or API object through TaskRunner and checks the fields it
 * records: the fader's animation state and value, the row animator's moves, the grid's gap count,
 * the connection's steps and sign-out reason, and the call's result code.
 */
package app.tasks;

import static org.junit.Assert.*;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.I_2;
import com.google.android.gms.common.api.internal.V_2;
import java.lang.reflect.Proxy;
import org.junit.Test;
import recycler.DefaultRowAnimator;
import recycler.ScrollbarFader;
import signin.SignOutTask;

/** The list UI jobs and the Play services API jobs. */
public class WidgetJobsTest extends AppTest {
    @Test
    public void scrollbarFadesOut() {
        ScrollbarFader fader = new ScrollbarFader();
        fader.fadeAnimator.start();
        // From each of states 1, 2 and 3, the job must leave state 3, and the fade must reach 0
        // within 500 ms.
        for (int state : new int[]{1, 2, 3}) {
            fader.animationState = state;
            idleFor(100);
            new TaskRunner(fader, 13).run();
            assertEquals(3, fader.animationState);
            idleFor(500);
            assertEquals(0.0f, (Float) fader.fadeAnimator.getAnimatedValue(), 0.0f);
        }
    }

    @Test
    public void rowAnimatorRunsPendingAnimations() {
        RecyclerView list = new RecyclerView();
        // With no row animator set, the job must do nothing.
        new TaskRunner(list, 14).run();
        DefaultRowAnimator animator = new DefaultRowAnimator();
        list.rowAnimator = animator;
        new TaskRunner(list, 14).run();
        animator.pendingMoves.add("row");
        // The String in pendingMoves fails a cast, but only after the batch has been moved into
        // movesList.
        assertThrows(ClassCastException.class, () -> new TaskRunner(list, 14).run());
        assertEquals(1, animator.movesList.size());
    }

    @Test
    public void staggeredGridChecksGaps() {
        StaggeredGridLayoutManager layout = new StaggeredGridLayoutManager();
        new TaskRunner(layout, 15).run();
        assertEquals(1, layout.gapChecks);
    }

    @Test
    public void apiConnectionStepsSignsOutAndReportsError() {
        I_2 connection = new I_2();
        new TaskRunner(connection, 16).run();
        assertEquals(1, connection.steps);
        String[] reason = new String[1];
        // A dynamic proxy implements Api.Client, and any call on it stores its first argument in
        // reason[0].
        connection.b = (Api.Client) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Api.Client.class}, (client, method, args) -> reason[0] = (String) args[0]);
        new TaskRunner(new SignOutTask(connection), 17).run();
        // The reason must name the client's runtime class.
        assertEquals(connection.b.getClass().getName() + " disconnecting because it was signed out.", reason[0]);
        V_2 call = new V_2();
        new TaskRunner(call, 18).run();
        // The call must have been given a result with code 4.
        assertEquals(4, call.i.result.code);
    }
}
