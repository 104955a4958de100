/*
 * Turns the result of the attach dialog into a profiling request. When the dialog's OK result
 * arrives, consume checks it and runs AttachValidator on the project and panel. It then reads the
 * project's source and class paths from its order entries, turns each list into a File array
 * through the dialog, and packs them into an AttachProfilingRequest. It sends that request through
 * ProfilerService, with a ProfilerRequestHandler bound to the same project.
 */
package com.zendeno.integrations.idea.attach;

import com.intellij.openapi.roots.OrderEnumerator;
import com.intellij.util.Consumer;
import com.zendeno.integrations.idea.base.ProfilerService;
import com.zendeno.integrations.idea.util.AttachValidator;
import com.zendeno.integrations.protocol.AttachProfilingRequest;

import java.io.File;

class AttachConsumer implements Consumer<Boolean> {
    final AttachDialog dialog;

    AttachConsumer(AttachDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void consume(Boolean isOk)
    {
        // isOk is unboxed here, so a null Boolean throws NullPointerException; validation runs
        // only after OK was pressed.
        if(isOk && AttachValidator.validate(AttachDialog.getProject(this.dialog), AttachDialog.getPanel(this.dialog)))
        {
            String projectName = AttachDialog.getProject(this.dialog).getName();
            File[] sources = AttachDialog.getFiles(
                    this.dialog,
                    OrderEnumerator.orderEntries(AttachDialog.getProject(this.dialog)).getSourcePathsList()
            );
            File[] classes = AttachDialog.getFiles(
                    this.dialog,
                    OrderEnumerator.orderEntries(AttachDialog.getProject(this.dialog)).getPathsList()
            );
            // Appending a char to a String adds the character itself, so location hash "abc123"
            // and project name "demo" give "abc123#demo".
            String configId = AttachDialog.getProject(this.dialog).getLocationHash() + '#' + projectName;
            AttachProfilingRequest request = new AttachProfilingRequest(
                    AttachDialog.getCheckBox(this.dialog).isSelected(),
                    projectName,
                    sources,
                    classes,
                    configId
            );
            // The handler receives the same Project, so replies are tied to the project that built
            // the request.
            ProfilerService.getInstance().sendRequest(request, new ProfilerRequestHandler(AttachDialog.getProject(this.dialog)));
        }
    }
}
