// Stand-in for the maker's framework library (not in this repository): runs a command through sh or su and captures
// its exit code and output.
package com.fennotix.sdk.framework.utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;

public class ShellUtils {

    public static class CommandResult {
        public int result;
        public String successMsg;

        public CommandResult(int result, String successMsg) {
            this.result = result;
            this.successMsg = successMsg;
        }
    }

    public static boolean checkRootPermission() {
        return execCmd("echo root", true, false).result == 0;
    }

    public static CommandResult execCmd(String command, boolean isRoot) {
        return execCmd(command, isRoot, true);
    }

    public static CommandResult execCmd(String command, boolean isRoot, boolean isNeedResultMsg) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            os.write((command + "\nexit\n").getBytes());
            os.flush();
            os.close();
            StringBuilder out = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                if (out.length() > 0) {
                    out.append('\n');
                }
                out.append(line);
            }
            reader.close();
            int result = process.waitFor();
            return new CommandResult(result, isNeedResultMsg ? out.toString() : null);
        } catch (Exception e) {
            return new CommandResult(-1, null);
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
