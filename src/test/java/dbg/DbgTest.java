package dbg;
import com.IxriNo.XiaoWai.*;
import com.IxriNo.XiaoWai.MVP_View.*;
import org.junit.Test;
public class DbgTest extends JobTest {
  @Test public void t() throws Exception {
    loggedIn("13900000001");
    System.out.println("S1 " + host.screen());
    YGApplication.scheduleRestart();
    host.settle();
    System.out.println("S2 " + host.screen());
    host.current(SplashActivity.class);
  }
}
